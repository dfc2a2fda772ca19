/*
 * Declares the report actions: load the list of report types, and submit a report request.
 */
package com.fenletia.apsara.svideo.viewmodel.intefaces;

import com.fenletia.common.entity.req.REQReportSubmitEntity;

public interface IReport {

    void getTypeList();

    void submit(REQReportSubmitEntity request);

}
