package com.pririnex.client.pay;

/**
 * The purchase configuration (购买番茄应用配置) that a TomatoPay is made with; the app buys with the defaults.
 */
public class u8d2du4e70u756au8304u5e94u7528u914du7f6e {
}
