package com.fensaro.info.bordero;

/**
 * Interface que define a possibilidades de status de um bordero
 */
public interface IntStatusBordero
    {
    public static final byte STATUS_EM_ABERTO  = 1;
    public static final byte STATUS_FECHADO    = 2;
    public static final byte STATUS_EM_TRANSITO= 3;
    public static final byte STATUS_CANCELADO  = 4;

    /**
     * Filter value for searches meaning any status; 0 is used by no real status.
     */
    public static final byte QUALQUER_STATUS = 0;
    }
