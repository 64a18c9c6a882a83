/*
 * Lets the presenter fill the insurance screen from an insurance model and toggle loading on its
 * book and remove buttons.
 */
package com.dn.drivenow.plugin.plantrip.insurance;

import com.dn.drivenow.appkit.model.SxDnInsurance;
import com.dn.drivenow.plugin.base.CollapsibleToolbarView;

public interface InsuranceView extends CollapsibleToolbarView {
	void initInsuranceView(SxDnInsurance insurance);

	void setBookInsuranceButtonLoading(boolean isLoading);

	void setRemoveInsuranceButtonLoading(boolean isLoading);
}
