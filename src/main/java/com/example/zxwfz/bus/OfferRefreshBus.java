/*
 * Empty marker event; its class alone signals subscribers.
 */
package com.example.zxwfz.bus;

public class OfferRefreshBus {
}
