// Stand-in for SmartMediaPicker's MediaPickerEnum (not served by the Maven registry): which media the
// picker offers (only BOTH is used).
package me.bzcoder.mediapicker.config;

public enum MediaPickerEnum {
    BOTH
}
