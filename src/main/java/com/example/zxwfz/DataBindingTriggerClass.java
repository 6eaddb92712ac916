package com.example.zxwfz;

/**
 * Empty placeholder class used to trigger data binding code generation.
 */
public class DataBindingTriggerClass {
}
