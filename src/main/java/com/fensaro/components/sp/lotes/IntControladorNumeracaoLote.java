package com.fensaro.components.sp.lotes;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

/**
 * Contract for the ULG counter, the per-component ULA values, and the mapping from released lot to
 * database.
 */
public interface IntControladorNumeracaoLote {
    
    /**Obtem o ULA (lote atual) do componente passado.
     * @param cod código do componente
     * @return o ULA do componente passado
     * @exception ExcecaoObjetoInexistente o componente passado não existe
     */
    int getULA(ChaveString cod, boolean diaAnterior) throws ExcecaoErroCAD,
                                                         ExcecaoObjetoInexistente;
    /**Atualiza o ULA do componente passado.
     * @param cod código do componente
     * @param ulg novo ULA
     * @exception ExcecaoObjetoInexistente o componente passado não existe
     */
    void atualizaULA(ChaveString cod, int ulg, boolean diaAnterior) 
							    throws ExcecaoErroCAD, ExcecaoObjetoInexistente;
    /**Zera o ULG.
     * @exception ExcecaoErroCAD não conseguiu salvar o novo ULG
     */
    void zeraULG(boolean diaAnterior) throws ExcecaoErroCAD;
    
    /**Obtem o último lote gerado.
     * @return Último id de lote gerado.
     */
    long getULG(boolean diaAnterior) throws ExcecaoErroCAD;
    
    /**Usado para atualizar o último lote gerado.
     * @param ulg novo último lote gerado
     * @exception ExcecaoErroCAD não conseguiu salvar o novo ULG
     */
    void setULG(long ulg, boolean diaAnterior) throws ExcecaoErroCAD;
    
    /**Incrementa o ULG.
     * @exception ExcecaoErroCAD não conseguiu salvar o novo ULG
     */
    void incrementaULG(boolean diaAnterior) throws ExcecaoErroCAD;
    
    /**Obtem o banco de dados para o qual o lote passado foi liberado.
     * @param ulg id do lote gerado
     * @return o banco mapeado para o lote passado
     * @exception ExcecaoObjetoInexistente não existe mapeamento para o lote passado
     */
    String getBanco(int ulg) throws ExcecaoErroCAD,
                                		    ExcecaoObjetoInexistente;
    
    /**Obtem o último lote gerado para o banco na data.
     * @param data data da busca
     * @param banco banco lógico para a busca
     * @return id do último lote gerado
     */
    int getUltimoLoteGeradoParaBase(Data data, String banco) throws ExcecaoErroCAD,
                                                                   ExcecaoObjetoInexistente;
    /**Inclui um componente para o lançamento de entradas.
     * @param loja código do componente
     * @exception ExcecaoObjetoJaExistente o componente passado já existe
     */
    void incluiComponente(ChaveString loja) throws ExcecaoErroCAD,
                                                   ExcecaoObjetoJaExistente;
    /**Exclui um componente para o lançamento de entradas.
     * @param loja código do componente
     * @exception ExcecaoObjetoInexistente o componente passado não existe
     */
    void excluiComponente(ChaveString loja) throws ExcecaoErroCAD,
                                                   ExcecaoObjetoInexistente;
    /**Obtem o último lote gerado antes de uma data.
     * @param data data de corte
     * @param loja código do componente
     * @return id do último lote gerado
     */
    int getUltimoLoteGeradoAntesData(Data data, ChaveString loja) throws ExcecaoErroCAD,
                                                                         ExcecaoObjetoInexistente;
    
    /**Exclui o mapeamento de id lote para banco anterior à data de corte.
     * @param ateAntesData data de corte
     */
    void apagaMapeamento(Data ateAntesData) throws ExcecaoErroCAD,
                                                   ExcecaoObjetoInexistente;
    /**Indica que um lote foi liberado.
     * @param data data de liberação
     * @param banco banco para qual o lote foi liberado
     * @param ulg id do lote gerado
     */
    void loteLiberado(Data data, String banco, int ulg) throws ExcecaoErroCAD,
                                                               ExcecaoObjetoJaExistente;
}
