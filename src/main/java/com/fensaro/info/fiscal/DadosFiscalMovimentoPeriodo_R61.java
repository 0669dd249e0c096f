package com.fensaro.info.fiscal;

import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoDouble;
import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.util.StringUtil;

/**
 * The Class DadosFiscalMovimentoPeriodo_R61.
 */
public class DadosFiscalMovimentoPeriodo_R61 extends DadosFiscalMovimentoPeriodoConvenio {

    /**
     * The record lines below are built from fixed-width slices, so every field's width counts. The
     * widths passed in getLinhaFormatada add up to 126 characters.
     */
    private static final long serialVersionUID = 1613743999492519967L;
    
	private DadoData dataEmissao;
    private DadoLong modelo;
    private DadoString serie;             
    private DadoString subSerie;
    private DadoLong numeroInicialOrdem;
    private DadoLong numeroFinalOrdem;
    private DadoDouble valorTotal;
    private DadoDouble baseCalculoICMS;
    private DadoDouble valorICMS;
    private DadoDouble isentaOuNaoTributadas;
    private DadoDouble outras;
    private DadoDouble aliquota;

    /**
     * This override is empty because this record keeps no per-line state that needs resetting
     * between uses.
     */
    @Override
    public void resetAtualizaCampos() {
    	
    	//Nao eh necessario reset de campos
    	
    }

    /**
     * The line starts with the literal type "61". Two 14-character blank blocks follow, then the
     * fields in a fixed order. Reordering or resizing any append shifts every later column. The
     * total width is 2+14+14+8+2+3+2+6+6+13+13+12+13+13+4+1 = 126.
     */
    @Override
    public String getLinhaFormatada() {

        StringBuffer retorno = new StringBuffer();
        retorno.append("61");
        // These two 14-space blocks are always written blank, whatever this object holds. No field
        // here feeds them.
        retorno.append(StringUtil.completeStringCHAR(" ", 14));
        retorno.append(StringUtil.completeStringCHAR(" ", 14));
        retorno.append(formataTextoDado(getDataEmissao(), 8));
        retorno.append(formataTextoDado(getModelo(), 2));
        retorno.append(formataTextoDado(getSerie(), 3));
        retorno.append(formataTextoDado(getSubSerie(), 2));
        retorno.append(formataTextoDado(getNumeroInicialOrdem(), 6));
        retorno.append(formataTextoDado(getNumeroFinalOrdem(), 6));
        // The monetary fields pass a width and a decimal count (13, 2). The same widths and
        // decimals must be kept when the field types change.
        retorno.append(formataTextoDado(getValorTotal(), 13, 2));
        retorno.append(formataTextoDado(getBaseCalculoICMS(), 13, 2));
        // This field is 12 wide, not 13 like its neighbours. Changing it to match them would move
        // the following columns.
        retorno.append(formataTextoDado(getValorICMS(), 12, 2));
        retorno.append(formataTextoDado(getIsentaOuNaoTributadas(), 13, 2));
        retorno.append(formataTextoDado(getOutras(), 13, 2));
        retorno.append(formataTextoDado(getAliquota(), 4, 2));
        // A single trailing space pads the line to the same 126-character total used by the other
        // record builders in this package.
        retorno.append(StringUtil.completeStringCHAR(" ", 1));

        return retorno.toString();
        
    }

    /**
     * Gets the data emissao.
     * 
     * @return the data emissao
     */
    public DadoData getDataEmissao() {
        return dataEmissao;
    }

    /**
     * Sets the data emissao.
     * 
     * @param dataEmissao ,data Emissao
     */
    public void setDataEmissao(DadoData dataEmissao) {
        this.dataEmissao = dataEmissao;
    }

    /**
     * Gets the modelo.
     * 
     * @return the modelo
     */
    public DadoLong getModelo() {
        return modelo;
    }

    /**
     * Sets the modelo.
     * 
     * @param modelo ,modelo
     */
    public void setModelo(DadoLong modelo) {
        this.modelo = modelo;
    }

    /**
     * Gets the serie.
     * 
     * @return the serie
     */
    public DadoString getSerie() {
        return serie;
    }

    /**
     * Sets the serie.
     * 
     * @param serie ,serie
     */
    public void setSerie(DadoString serie) {
        this.serie = serie;
    }

    /**
     * Gets the sub serie.
     * 
     * @return the sub serie
     */
    public DadoString getSubSerie() {
        return subSerie;
    }

    /**
     * Sets the sub serie.
     * 
     * @param subSerie ,sub serie
     */
    public void setSubSerie(DadoString subSerie) {
        this.subSerie = subSerie;
    }

    /**
     * Gets the numero inicial ordem.
     * 
     * @return the numero inicial ordem
     */
    public DadoLong getNumeroInicialOrdem() {
        return numeroInicialOrdem;
    }

    /**
     * Sets the numero inicial ordem.
     * 
     * @param numeroInicialOrdem ,numero Inicial Ordem
     */
    public void setNumeroInicialOrdem(DadoLong numeroInicialOrdem) {
        this.numeroInicialOrdem = numeroInicialOrdem;
    }

    /**
     * Gets the numero final ordem.
     * 
     * @return the numero final ordem
     */
    public DadoLong getNumeroFinalOrdem() {
        return numeroFinalOrdem;
    }

    /**
     * Sets the numero final ordem.
     * 
     * @param numeroFinalOrdem numero final ordem para atribuir	 	
     */
    public void setNumeroFinalOrdem(DadoLong numeroFinalOrdem) {
        this.numeroFinalOrdem = numeroFinalOrdem;
    }

    /**
     * Gets the valor total.
     * 
     * @return the valor total
     */
    public DadoDouble getValorTotal() {
        return valorTotal;
    }

    /**
     * Sets the valor total.
     * 
     * @param valorTotal ,valor Total
     */
    public void setValorTotal(DadoDouble valorTotal) {
        this.valorTotal = valorTotal;
    }

    /**
     * Gets the base calculo ICMS.
     * 
     * @return the base calculo ICMS
     */
    public DadoDouble getBaseCalculoICMS() {
        return baseCalculoICMS;
    }

    /**
     * Sets the base calculo ICMS.
     * 
     * @param baseCalculoICMS ,base calculo icms
     */
    public void setBaseCalculoICMS(DadoDouble baseCalculoICMS) {
        this.baseCalculoICMS = baseCalculoICMS;
    }

    /**
     * Gets the valor ICMS.
     * 
     * @return the valor ICMS
     */
    public DadoDouble getValorICMS() {
        return valorICMS;
    }

    /**
     * Sets the valor ICMS.
     * 
     * @param valorICMS ,valor icms
     */
    public void setValorICMS(DadoDouble valorICMS) {
        this.valorICMS = valorICMS;
    }

    /**
     * Gets the isenta ou nao tributadas.
     * 
     * @return the isenta ou nao tributadas
     */
    public DadoDouble getIsentaOuNaoTributadas() {
        return isentaOuNaoTributadas;
    }

    /**
     * Sets the isenta ou nao tributadas.
     * 
     * @param isentaOuNaoTributadas ,isenta ou nao tributadas
     */
    public void setIsentaOuNaoTributadas(DadoDouble isentaOuNaoTributadas) {
        this.isentaOuNaoTributadas = isentaOuNaoTributadas;
    }

    /**
     * Gets the outras.
     * 
     * @return the outras
     */
    public DadoDouble getOutras() {
        return outras;
    }

    /**
     * Sets the outras.
     * 
     * @param outras campo outras
     */
    public void setOutras(DadoDouble outras) {
        this.outras = outras;
    }

    /**
     * Gets the aliquota.
     * 
     * @return the aliquota
     */
    public DadoDouble getAliquota() {
        return aliquota;
    }

    /**
     * Sets the aliquota.
     * 
     * @param aliquota ,aliquota
     */
    public void setAliquota(DadoDouble aliquota) {
        this.aliquota = aliquota;
    }

}
