/*
 * Field-less event; posting an instance is the entire message.
 */
package com.example.zxwfz.bus;

public class SupplyDemandRefreshBus {
}
