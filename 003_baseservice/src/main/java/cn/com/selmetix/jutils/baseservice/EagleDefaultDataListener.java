/*
 * Performance-data listener that lets the base class fill each report, then overwrites the request
 * average and total so that reports alternate between fixed values and zero.
 */
package cn.com.selmetix.jutils.baseservice;

import com.selmetix.eagle.log4w.declare.ProcessInfo;
import com.selmetix.eagle.log4w.impl.AbstractPerfDataListener;

public class EagleDefaultDataListener extends AbstractPerfDataListener {

    /**
     * Starts false, so the first report sends 0 and 0, the second sends 10 and 100, and so on.
     */
    private boolean needValue = false;


    @Override
    public void fillAppPerfData(ProcessInfo perfData) {
        super.fillAppPerfData(perfData);
        if (needValue) {
            // 交替上报：本次上报固定值，下次上报0
            // 设置AvgRequest请求的平均响应时间
            perfData.setAvgRequest(10);
            // 设置TotalRequest请求的总处理次数
            perfData.setTotalRequest(100);
            needValue = !needValue;
        } else {
            perfData.setAvgRequest(0);
            perfData.setTotalRequest(0);
            needValue = !needValue;
        }
    }
}
