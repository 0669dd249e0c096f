package com.fensaro.info.fiscal;

import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.DadoString;

/**
 * The Class DadosFiscalMovimentoPeriodo_R90.
 */
public class DadosFiscalMovimentoPeriodo_R90 extends DadosFiscalMovimentoPeriodoConvenio {

    private static final long serialVersionUID = -1647734471493603905L;
    
    private DadoLong cnpjUsuario;
    private DadoString ieUsuario;
    private DadoString tipoTotalRegistro;
    private DadoLong numeroRegistros90;

    @Override
    public void resetAtualizaCampos() {
        // NAO EH NECESSARIO NENHUM RESET DE CAMPOS
    }

    /**
     * The line starts with the type "90". The widths add up to 2+14+14+95+1 = 126, matching the
     * other records in this layout.
     */
    @Override
    public String getLinhaFormatada() {

        StringBuffer retorno = new StringBuffer();
        retorno.append("90");
        retorno.append(formataTextoDado(getCnpjUsuario(), 14));
        retorno.append(formataTextoDado(getIeUsuario(), 14));
        // The block for tipoTotalRegistro takes 95 characters, which is most of the line. It is
        // passed as one string, so it must already hold its contents laid out inside those 95
        // characters.
        retorno.append(formataTextoDado(getTipoTotalRegistro(), 95));
        // The record count gets a single character, so only counts from 0 to 9 fit this slot.
        retorno.append(formataTextoDado(getNumeroRegistros90(), 1));

        return retorno.toString();
        
    }

    /**
     * Gets the cnpj usuario.
     * 
     * @return the cnpj usuario
     */
    public DadoLong getCnpjUsuario() {
        return cnpjUsuario;
    }

    /**
     * Sets the cnpj usuario.
     * 
     * @param cnpjUsuario cnpj usuario
     */
    public void setCnpjUsuario(DadoLong cnpjUsuario) {
        this.cnpjUsuario = cnpjUsuario;
    }

    /**
     * Gets the ie usuario.
     * 
     * @return the ie usuario
     */
    public DadoString getIeUsuario() {
        return ieUsuario;
    }

    /**
     * Sets the ie usuario.
     * 
     * @param ieUsuario ie usuario
     */
    public void setIeUsuario(DadoString ieUsuario) {
        this.ieUsuario = ieUsuario;
    }

    /**
     * Gets the tipo total registro.
     * 
     * @return the tipo total registro
     */
    public DadoString getTipoTotalRegistro() {
        return tipoTotalRegistro;
    }

    /**
     * Sets the tipo total registro.
     * 
     * @param tipoTotalRegistro tipo total registro
     */
    public void setTipoTotalRegistro(DadoString tipoTotalRegistro) {
        this.tipoTotalRegistro = tipoTotalRegistro;
    }

    /**
     * Gets the numero registros90.
     * 
     * @return the numero registros90
     */
    public DadoLong getNumeroRegistros90() {
        return numeroRegistros90;
    }

    /**
     * Sets the numero registros90.
     * 
     * @param numeroRegistros90 numero registros90
     */
    public void setNumeroRegistros90(DadoLong numeroRegistros90) {
        this.numeroRegistros90 = numeroRegistros90;
    }

}
