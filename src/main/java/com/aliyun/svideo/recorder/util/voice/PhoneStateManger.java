/*
 * Hands TelephonyManager's call-state callbacks on to a single OnPhoneStateChangeListener:
 * CALL_STATE_IDLE goes to stateIdel, OFFHOOK to stateOff and RINGING to stateRinging. Callbacks
 * arrive only between registPhoneStateListener and unRegistPhoneStateListener. The listener can be
 * set or replaced at any time, and while it is null the changes are dropped.
 */
package com.aliyun.svideo.recorder.util.voice;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Listens to the call state and reports idle, off-hook (in a call) and ringing.
 */
public class PhoneStateManger {

    private final TelephonyManager telephonyManager;
    private OnPhoneStateChangeListener onPhoneStateChangeListener;

    /**
     * One listener object is kept for the life of the manager, so the LISTEN_NONE call hands
     * TelephonyManager the same object that was registered and stops that one.
     */
    private final PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String phoneNumber) {
            // Changes that arrive before a listener is set are ignored, not queued, so a late
            // listener does not learn the current state.
            if (onPhoneStateChangeListener == null) {
                return;
            }
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    onPhoneStateChangeListener.stateIdel();
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    onPhoneStateChangeListener.stateOff();
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    onPhoneStateChangeListener.stateRinging();
                    break;
                // Any other state value is ignored.
                default:
            }
        }
    };

    public PhoneStateManger(Context context) {
        // The system service comes from the application context, so the manager does not hold the
        // caller's own context.
        telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
    }

    public void registPhoneStateListener() {
        // LISTEN_CALL_STATE subscribes only to call state; a later listen with LISTEN_NONE on the
        // same object ends all callbacks.
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    public void unRegistPhoneStateListener() {
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
    }

    public void setOnPhoneStateChangeListener(OnPhoneStateChangeListener listener) {
        this.onPhoneStateChangeListener = listener;
    }

    public interface OnPhoneStateChangeListener {
        void stateIdel();

        void stateOff();

        void stateRinging();
    }
}
