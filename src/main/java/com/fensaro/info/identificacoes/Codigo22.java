package com.fensaro.info.identificacoes;

import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIBigDecimal;

public class Codigo22 extends CodigoBarras{

    /**
     * Construtor.
     *
     * @param codigo O código em formato String. Deverá conter uma seqüência de caracteres
     * com 22 caracteres.
     */
    public Codigo22(String codigo) throws ExcecaoStringInvalido{
        super(codigo);
        // The length check runs after the superclass has stored the value, so a null codigo throws
        // NullPointerException here.
        if(codigo.length() != 22)
            throw new ExcecaoStringInvalido();
    }

    /**
     * @return Dígito de Controle
     */
    public String getDC() {
        // Index 12 is the 13th character, which is the last digit of the 13-character EAN part.
        return (new Character(super.getCodigo().charAt(12))).toString();
    }

    public EAN getEAN() throws ExcecaoStringInvalido{
        // A leading "00000" means an EAN8 in characters 5..12; otherwise characters 0..12 are an
        // EAN13.
        if(super.getCodigo().substring(0,5).equals("00000"))
        {
            EAN8 eaNovo = new EAN8(super.getCodigo().substring(5,13));
            return eaNovo;
        }
        EAN13 eaNovo = new EAN13(super.getCodigo().substring(0,13));
        return eaNovo;
    }

    /**
     * @return Preco do Item (já dividido por 100).
     */
    public CSIBigDecimal getPrecoUnitario() {
        CSIBigDecimal precoCodigo = new CSIBigDecimal(super.getCodigo().substring(13,22));
        // Splits characters 13..21 as cents into reais with 2 decimal places; mode 4 is
        // BigDecimal.ROUND_HALF_UP.
        CSIBigDecimal precoCodigoFinal = precoCodigo.divide(CSIBigDecimal.getCem(), 2, 4);
        return precoCodigoFinal;
    }

    public boolean validaDigito(){
        // Only the EAN part (characters 0..12) is checked, and the last of those is its check
        // digit.
        return super.validaDigito(super.getCodigo().substring(0,13));
    }
}
