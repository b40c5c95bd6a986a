package com.lu.voiceclearmaster.bean;

/**
 * Ad switches: op the splash ad, banner the bottom banner, ori the native ad.
 */
public class AdSwitchInfo {
    public boolean op;
    public boolean banner;
    public boolean ori;
}
