/*
 * Returns the ViewModel of the given class scoped to the owner, created through the default
 * ViewModelProvider factory only when the owner has none yet.
 */
package com.fenletia.common.utils;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

public class ViewModelUtil {
    public static <T extends ViewModel> T get(ViewModelStoreOwner owner, Class<T> clazz){
        return new ViewModelProvider(owner).get(clazz);
    }
}
