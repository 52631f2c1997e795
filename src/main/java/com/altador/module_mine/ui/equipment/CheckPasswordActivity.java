package com.altador.module_mine.ui.equipment;

import com.altador.module_order.ui.OrderPaymentActivity;

/**
 * Pay-password check for a coin top-up. Same contract as the order payment password screen: it
 * shows "total_amount", collects the 6-digit password and returns it as "pay_password" with
 * RESULT_OK. The views are bound through OrderPaymentActivity_ViewBinding (ButterKnife looks up
 * the superclass binding).
 */
public class CheckPasswordActivity extends OrderPaymentActivity {
}
