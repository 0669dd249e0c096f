package com.fensaro.components.cmos.pos;

import com.fensaro.info.tiposGerais.ConjuntoString;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.util.CSIBigDecimal;

import java.io.Serializable;

/**
 *<p>Título: DadosAssociado</p>
 *<p>Descrição: Informações de associados</p>
 */
public class DadosAssociado implements Serializable {

    private String cartaoAssociado;
    private String nomeAssociado;
    private CSIBigDecimal saldoDisponivel;
    private CSIBigDecimal desctoSemEvento;
    private CSIBigDecimal desctoComEvento;
    private String evento;
    private String indTabelaMercadologicos;
    private ConjuntoString tabelaMercadologicos;

    /**
     * Fixed so that serialized instances stay compatible while the field set is unchanged.
     */
    private static final long serialVersionUID = 1023995208650919592L;
    
    /**
     * Construtor do DadosAssociado. Todos os parâmetros são obrigatórios.
     * @param cartaoAssoc número de cartão do associado.
     * @throws ExcecaoDadoInvalido se algum dos parâmetros estivar incorreto.
     */
    public DadosAssociado(String cartaoAssoc,
                          String nomeAssoc,
                          CSIBigDecimal saldoDisp,
                          CSIBigDecimal desctoSemEvento,
                          CSIBigDecimal desctoComEvento,
                          String evento,
                          String indTabelaMerc,
                          ConjuntoString tabelaMerc)
      throws ExcecaoDadoInvalido
    {
      // The setters run in this order and the first null argument throws, leaving a partly built
      // object that is never returned.
      setCartaoAssociado(cartaoAssoc);
      setNomeAssociado(nomeAssoc);
      setSaldoDisponivel(saldoDisp);
      setDesctoComEvento(desctoComEvento);
      setDesctoSemEvento(desctoSemEvento);
      setEvento(evento);
      setIndTabelaMercadologicos(indTabelaMerc);
      setTabelaMercadologicos(tabelaMerc);
    }
    
    /** Obtem o cartao do associado
     *  @return cartaoAssociado número de cartão do associado
     */
    public String getCartaoAssociado(){
        return this.cartaoAssociado;
    }
    
    /** Obtem o desconto com evento
     *  @return desconto com evento
     */
    public CSIBigDecimal getDesctoComEvento(){
        return this.desctoComEvento;
    }
    
    /** Obtem o desconto sem evento
     *  @return desconto sem evento
     */
    public CSIBigDecimal getDesctoSemEvento(){
        return this.desctoSemEvento;
    }
    
    /** Obtem o indicador de evento
     *  @return indicador de evento
     */
    public String getEvento(){
        return this.evento;
    }
    
    /** Obtem o indice na tabela mercadologica.
     *  @return indTabelaMercadologicos indice na tabela mercadologica.
     */
    public String getIndTabelaMercadologicos(){
      return this.indTabelaMercadologicos;
    }

    /** Obtem o nome do associado
     *  @return nome do associado
     */
    public String getNomeAssociado(){
      return this.nomeAssociado;
    }
    
    /** Obtem o saldo do cliente
     *  @return Saldo do cliente
     */
    public CSIBigDecimal getSaldoDisponivel(){
      return this.saldoDisponivel;
    }
    
    /** Obtem a tabela mercadologicos
     *  @return Tabela mercadologica
     */
    public ConjuntoString getTabelaMercadologicos(){
      return this.tabelaMercadologicos;
    }
    
    /** Determina o cartao do associado
     *  @param cartaoAssoc número de cartão do associado
     *  @throws ExcecaoDadoInvalido se o cartão informado for nulo.
     */
    public void setCartaoAssociado(String cartaoAssoc) throws ExcecaoDadoInvalido{
      // Only null is rejected; an empty card number is accepted.
      if( cartaoAssoc == null){
        throw new ExcecaoDadoInvalido();
      }
      this.cartaoAssociado = cartaoAssoc;
    }
    
    /** Determina o desconto com evento
     *  @param descto desconto
     *  @throws ExcecaoDadoInvalido se o Desconto informado for nulo
     */
    public void setDesctoComEvento(CSIBigDecimal descto) throws ExcecaoDadoInvalido{
      // Only null is checked; negative or zero values are accepted as they are.
      if (descto == null) {
        throw new ExcecaoDadoInvalido();
      }
      this.desctoComEvento = descto;
    }
    
    /** Determina o desconto sem evento.
     *  @param descto Desconto a ser configurado.
     *  @throws ExcecaoDadoInvalido se o desconto for nul.
     */
     public void setDesctoSemEvento(CSIBigDecimal descto) throws ExcecaoDadoInvalido{
       if (descto == null) {
         throw new ExcecaoDadoInvalido();
       }
       this.desctoSemEvento = descto;
    }
    
    /** Determina o indicador de evento
     *  @param evt Indicador de evento a ser configurado.
     *  @throws ExcecaoDadoInvalido se o indicador de evento for nul.
     */
    public void setEvento(String evt) throws ExcecaoDadoInvalido{
      if( evt == null){
        throw new ExcecaoDadoInvalido();
      }
      this.evento = evt;
    }
    
    /** Determina o indice na tabela mercadologica.
     *  @param ind Indice na tabela mercadologica a ser configurado.
     *  @throws ExcecaoDadoInvalido se o acesso para tabela mercadologica for nul.
     */
    public void setIndTabelaMercadologicos(String ind) throws ExcecaoDadoInvalido{
      if (ind == null) {
        throw new ExcecaoDadoInvalido();
      }
      this.indTabelaMercadologicos = ind;
    }
    
    /** Determina o nome do associado.
     *  @param nomeAssoc Nome do associado a ser configurado.
     *  @throws ExcecaoDadoInvalido se o nome do associado for nul.
     */
    public void setNomeAssociado(String nomeAssoc) throws ExcecaoDadoInvalido{
      if (nomeAssoc == null) {
        throw new ExcecaoDadoInvalido();
      }
      this.nomeAssociado = nomeAssoc;
    }
    
    /** Determina o saldo disponivel.
     *  @param saldo Saldo a ser configurado.
     *  @throws ExcecaoDadoInvalido se o saldo for nul.
     */
    public void setSaldoDisponivel(CSIBigDecimal saldo) throws ExcecaoDadoInvalido{
      // Only null is rejected; a zero or negative balance is accepted.
      if( saldo == null){
        throw new ExcecaoDadoInvalido();
      }
      this.saldoDisponivel = saldo;
    }
    
    /** Determina a tabela mercadologicos.
     *  @param tabela Tabela a ser configurado.
     *  @throws ExcecaoDadoInvalido se a tabela for nula.
     */
    public void setTabelaMercadologicos(ConjuntoString tabela) throws ExcecaoDadoInvalido{
      // The reference is stored without a copy, so later changes to the set are seen here.
      if(tabela == null){
        throw new ExcecaoDadoInvalido();
      }
      this.tabelaMercadologicos = tabela;
    }
}
