/*
 * Categories of default apps; DefaultAppItem uses them as its identity, and OTHER covers remaining
 * items.
 */
package com.nd.hilauncherdev.myphone.appmanager.operation;

/**
 * 默认应用类型
 */
public enum DefaultAppType {
    
    DEFAULT_MAIL,
    DEFAULT_IMAGE,         
    DEFAULT_SMS,           
    DEFAULT_DIAL,             
    DEFAULT_LAUNCHER,        
    DEFAULT_INPUT,            
    DEFAULT_BROWSER,              
    DEFAULT_VIDEO,            
    DEFAULT_AUDIO,            
    DEFAULT_CONTACTS,       
    DEFAULT_CAMERA,          
    /**其他项目*/
    OTHER
    
}
