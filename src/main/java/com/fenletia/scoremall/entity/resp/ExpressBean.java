/*
 * Holds a shipment's tracking data: logistic logo, name and code, plus a list of TracesDTO
 * entries. The list is held by reference, so the getter returns the same instance, and changes
 * made through it show up here; it is null until set.
 */
package com.fenletia.scoremall.entity.resp;

import java.util.List;

public class ExpressBean {
    private String logisticLogo;
    private String logisticName;
    private String logisticCode;
    private List<TracesDTO> traces;

    public String getLogisticLogo() {
        return logisticLogo;
    }

    public void setLogisticLogo(String logisticLogo) {
        this.logisticLogo = logisticLogo;
    }

    public String getLogisticName() {
        return logisticName;
    }

    public void setLogisticName(String logisticName) {
        this.logisticName = logisticName;
    }

    public String getLogisticCode() {
        return logisticCode;
    }

    public void setLogisticCode(String logisticCode) {
        this.logisticCode = logisticCode;
    }

    public List<TracesDTO> getTraces() {
        return traces;
    }

    public void setTraces(List<TracesDTO> traces) {
        this.traces = traces;
    }
}
