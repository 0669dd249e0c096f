package com.fensaro.services.comm.interfacesGui;

import com.fensaro.info.datas.Periodo;
import com.fensaro.info.planosPagamentos.DadosEventoRecebimento;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.util.Collection;

/**
 * Implementa os metodos necessarios para serem realizadas quaisquer consultas 
 * e parametrizacoes relativas aos Eventos de Recebimento.
 */
public interface IntCadastroEventoRecebimentoGui  {

    /**
     * Recupera a lista de DadosAutorizadora.
     */
    public String[][] buscaAutorizadorasCombo(String lj) throws
        ExcecaoErroCAD, ExcecaoComunicacaoComServidor;    

    /**
     * Recupera a lista de TipoCartao.
     */
    public String[][] buscaTiposCartao(String lj) throws
        ExcecaoErroCAD, ExcecaoComunicacaoComServidor;   

    /**
     * Recupera os DadosEventoRecebimento a partir do codigo.
     */
    public DadosEventoRecebimento buscaEventoRecebimento(
        String cerec ,int ce, Periodo per) throws 
        ExcecaoObjetoInexistente, ExcecaoErroCAD,
        ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado;

    /**
     * Verifica se o codigo existe.
     */
    public boolean consultaEventoRecebimento(int ce,
        Periodo per)throws ExcecaoErroCAD,ExcecaoComunicacaoComServidor;

    /**
     * Obtem o identificador do evento de recebimento pelo codigo.
     */
    public int getIdentificadorEventoRecebimento (String cerec)throws
        ExcecaoErroCAD,ExcecaoComunicacaoComServidor;

    /*
     * Obtem a lista de constantes(literais) referentes aos eventos de
     * recebimentos.
     */
    public Collection buscaTodasOperacoesPDV (String lj) throws
        ExcecaoErroCAD,ExcecaoObjetoInexistente,ExcecaoComunicacaoComServidor;

    /**
     * Obtem a quantidade de eventos que existem para o codigo solicitado.
     */
    public int getQtdEventosComAmbiguidadeCodigoManual(int opPDV,
        String evRec) throws ExcecaoErroCAD,ExcecaoComunicacaoComServidor;

    /**
     * Recupera o identificados do evento de recebimento a partir do codigo manual.
     * @param cerec Codigo manual do evento de recebimento.
     * @return Identificador do evento de recebimento.
     */
    public int getIdEventoRecebimento(String cerec) throws ExcecaoErroCAD,
        ExcecaoComunicacaoComServidor;

    /**
     * Recupera os tipos de eventos.
     */
    public Collection buscaTiposEvento( String ev) throws
        ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado,
        ExcecaoObjetoInexistente;    
}
