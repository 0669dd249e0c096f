package com.fensaro.services.comm.interfacesGui;

import com.fensaro.info.ecf.DadosEmissorCupomFiscal;
import com.fensaro.info.tiposGerais.ExcecaoLojaInvalida;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.util.Collection;

/**
 * Disponibiliza os metodos de cadastros de dados de emissores de cupon fiscal ao servidor.
 */
public interface IntCadastroEmissorCupomFiscalGui  {

    /**
     * Retorna os dados de emissor de cupom fiscal pela loja.
     */
    public Collection buscaPorLoja (String loja, String ls) throws
        ExcecaoErroCAD, ExcecaoLojaInvalida, ExcecaoComunicacaoComServidor,
        ExcecaoEventoNaoAutorizado;

    /**
     * Atualiza dados do emissor de cupom fiscal.
     */
    public void atualiza (String loja, DadosEmissorCupomFiscal dados) throws
        ExcecaoErroCAD, ExcecaoLojaInvalida, ExcecaoObjetoJaExistente,
        ExcecaoComunicacaoComServidor,ExcecaoEventoNaoAutorizado;

    /**
     * Exclui emissor de cupom fiscal.
     */
    public void exclui (String loja, DadosEmissorCupomFiscal dados) throws
        ExcecaoErroCAD, ExcecaoLojaInvalida, ExcecaoObjetoInexistente,
        ExcecaoComunicacaoComServidor,ExcecaoEventoNaoAutorizado;
}
