/*
 * Defines string codes as interface constants, with each value spelled exactly like its constant's
 * name, so a code read back as text can be matched with equals against the same constant. The
 * constants fall into an OP_ group and an RS_ group.
 */
package com.fensaro.util;

public interface IntConstantesOpRemotaEP {
    public static final String OP_START_EP = "OP_START_EP";
    public static final String OP_STOP_EP = "OP_STOP_EP";
    public static final String OP_RESTART_EP = "OP_RESTART_EP";
    public static final String OP_DES_ROBO = "OP_DES_ROBO";
    public static final String OP_EN_ROBO = "OP_EN_ROBO";
    public static final String OP_ROBO_OFF = "OP_ROBO_OFF";
    public static final String OP_STATUS_EP = "OP_STATUS_EP";
    /**
     * Several RS_ codes share one stem and differ only in the ending, such as _OK, _ERRO or a
     * state word, so a match must compare the whole string rather than a prefix.
     */
    public static final String RS_RESTART_EP_OK = "RS_RESTART_EP_OK";
    public static final String RS_START_EP_OK = "RS_START_EP_OK";
    public static final String RS_STOP_EP_OK = "RS_STOP_EP_OK";
    public static final String RS_STOP_EP_PARADO = "RS_STOP_EP_PARADO";
    public static final String RS_START_EP_ATIVO = "RS_START_EP_ATIVO";
    public static final String RS_ROBO_EM_OP = "RS_ROBO_EM_OP";
    public static final String RS_START_EP_ERRO = "RS_START_EP_ERRO";
    public static final String RS_RESTART_EP_ERRO = "RS_RESTART_EP_ERRO";
    public static final String RS_STOP_EP_ERRO = "RS_STOP_EP_ERRO";
    public static final String RS_DES_ROBO_OK = "RS_DES_ROBO_OK";
    public static final String RS_EN_ROBO_OK = "RS_EN_ROBO_OK";
    public static final String RS_ROBO_OFF_OK = "RS_ROBO_OFF_OK";
    public static final String RS_DES_ROBO_ERRO = "RS_DES_ROBO_ERRO";
    public static final String RS_EN_ROBO_ERRO = "RS_EN_ROBO_ERRO";
    public static final String RS_ROBO_OFF_ERRO = "RS_ROBO_OFF_ERRO";
    public static final String RS_HAB_ROBO_JA_HAB = "RS_HAB_ROBO_JA_HAB";
    public static final String RS_DES_ROBO_JA_DES = "RS_DES_ROBO_JA_DES";
    /**
     * These four codes cover each pairing of ON_LINE or OFF_LINE with ROBO_ON or ROBO_OFF, one
     * code per combination.
     */
    public static final String RS_EP_ON_LINE_ROBO_ON = "RS_EP_ON_LINE_ROBO_ON";
    public static final String RS_EP_ON_LINE_ROBO_OFF = "RS_EP_ON_LINE_ROBO_OFF";
    public static final String RS_EP_OFF_LINE_ROBO_ON = "RS_EP_OFF_LINE_ROBO_ON";
    public static final String RS_EP_OFF_LINE_ROBO_OFF = "RS_EP_OFF_LINE_ROBO_OFF";
    public static final String RS_ROBOT_ON_OP_PROB = "RS_ROBOT_ON_OP_PROB";
}
