/*
 * Empty event class; subscribers react to its type alone.
 */
package com.example.zxwfz.bus;

public class SupplyRefreshBus {
}
