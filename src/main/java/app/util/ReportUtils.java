package app.util;

import android.content.Context;

public abstract class ReportUtils {

    /**
     * E-mails the error report of result's code to the support address.
     */
    public static void sendReport(Context ctx, ResultHolder result) {
        ShareUtils.sendEmail(ctx, new String[]{"support@mail.example"}, ShareUtils.getAppInfo(ctx), ErrorReport.buildErrorReport(ctx, result.getCode()));
    }
}
