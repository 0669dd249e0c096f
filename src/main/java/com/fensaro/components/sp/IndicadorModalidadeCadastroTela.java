/*
 * Holds a single public boolean constant, set to true, for other classes.
 */
package com.fensaro.components.sp;

public class IndicadorModalidadeCadastroTela
{
    public static final boolean E_MODALIDADE_REL = true;
}
