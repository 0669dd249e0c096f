package com.fensaro.info.identificacoes;

import com.fensaro.services.exceptions.ExcecaoStringInvalido;

/**
 *
 * Universal Ordering Code - SCC-14 = DUN14 = Data Universal Numbering System
 *
 * 1.  Formado por 14 dígitos, incluindo o próprio código e o número para verificação.
 *
 * 2.  O DUN-14 se comporta como outro nível de acondicionamento de produtos, permitindo aos distribuidores identificarem as mercadorias, independente do tipo de embalagem adquirida, se para cofre, prateleira, pallet, etc.
 *
 */

public class DUN14
extends EAN
{

    public DUN14( String codigo)
    throws ExcecaoStringInvalido {
        super(codigo);
        // The length is checked only after super(codigo) has run, so EAN's own checks come first.
        if ( codigo.length()!=14 ) throw new ExcecaoStringInvalido();
    } // fim do construtor DUN14

    ////////////////////////////////////////////
    // 3. getEAN ()
    //
    // pega apenas a parte 12digitos do EAN
    ////////////////////////////////////////////
    public EAN getEAN() {
       // Drops the first character and the last check digit: 14 digits give the 12 digits at
       // positions 1..12.
       return new EAN(this.getCodigo().substring(1,(this.getCodigo().length()-1)));

    } /* fim do getEAN METODO objeto */

    //////////////////////////////
    // 4. getEmpresa ()
    //
    // Identifica a Empresa
    //////////////////////////////
    public String getEmpresa() {
        // Positions 4..8, five characters, right after the three of getPais.
        return super.getCodigo().substring(4,9);

    } /* fim do getEmpresa METODO objeto */

    //////////////////////////////
    // 5. getPais ()
    //
    // Identifica o País
    //////////////////////////////
    public String getPais() {
        // Positions 1..3, right after the VL digit at position 0.
        return super.getCodigo().substring(1,4);

    } /* fim do getPais METODO objeto */


    //////////////////////////////
    // 6. getProduto()
    //
    // Identifica o produto da empresa
    //////////////////////////////
    public String  getProduto () {
        // Positions 9..12. Position 13, the check digit, is left out.
        return super.getCodigo().substring(9,13);

    } /* fim do getProduto METODO objeto */



    //////////////////////////////
    // 7. getVL (  )
    //
    // Identifica o Variável de Logística
    //////////////////////////////
    public String  getVL () {
        return new Character(super.getCodigo().charAt(0)).toString();
    } /* fim do getVL METODO objeto */



} // fim da classe DUN14
