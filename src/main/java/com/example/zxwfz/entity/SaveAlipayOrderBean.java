package com.example.zxwfz.entity;

/**
 * Declared as a field by the OpenMember activities, never filled.
 */
public class SaveAlipayOrderBean {
}
