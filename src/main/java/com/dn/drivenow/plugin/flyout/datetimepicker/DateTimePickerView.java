/*
 * Bottom flyout view contract that a presenter drives to set the picker's titles, its date-time
 * configuration and whether it can be dragged.
 */
package com.dn.drivenow.plugin.flyout.datetimepicker;

import com.dn.drivenow.model.DateTimePickerConfig;
import com.dn.drivenow.plugin.flyout.base.BottomFlyoutView;

public interface DateTimePickerView extends BottomFlyoutView {

    void setTitle(String title);

    void setActionTitle(String actionTitle);

    void setResetTitle(String resetTitle);

    void configureDateTimePicker(DateTimePickerConfig dateTimePickerConfig);

    void updateDraggable(boolean isConfirmed);

}
