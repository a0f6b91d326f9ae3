// Stand-in for codbking DatePicker's OnChangeLisener (not served by Maven Central): called members only.
package com.codbking.widget;

import java.util.Date;

public interface OnChangeLisener {
    void onChanged(Date date);
}
