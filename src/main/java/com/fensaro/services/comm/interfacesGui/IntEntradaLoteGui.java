/*
 * Declares two remote entry points that submit a DadosGerais object together with an int object
 * type, an int operation, the user identification, an oferta flag and a store code, and each
 * returns a Long. The two differ only in name and in their throws lists: the validating variant
 * adds ExcecaoObjetoJaAlteradoDiaPosterior to the eleven exceptions both declare.
 */
package com.fensaro.services.comm.interfacesGui;

import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoInexistente;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaAlteradoDiaPosterior;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.gerenciadorEntradas.excecoes.ExcecaoEntradaInvalida;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoDAL;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoRuntimeMonta;

/* Classe usada para facilitar a comunicação com um IntEntradaLoteGui remoto. */
 
public interface IntEntradaLoteGui
{
    /**
     * tipo_objeto and operacao are both plain ints, so passing them in swapped order still
     * compiles.
     */
    public Long insereEntradaComValidacao(DadosGerais id_objeto, int tipo_objeto, int operacao, String identificacao_usuario, boolean oferta, String cod_loja) throws ExcecaoComunicacaoComServidor, ExcecaoDadoInvalido, ExcecaoDAL, ExcecaoEntradaInvalida, ExcecaoErroCAD, ExcecaoEventoInexistente, ExcecaoEventoNaoAutorizado, ExcecaoIntegridadeReferencial, ExcecaoObjetoJaAlteradoDiaPosterior, ExcecaoObjetoJaExistente, ExcecaoObjetoInexistente, ExcecaoRuntimeMonta;

    /**
     * Takes the same six arguments in the same order as insereEntradaComValidacao, so a caller can
     * switch between the two without reordering them.
     */
    public Long insereEntradaSemValidacao(DadosGerais id_objeto, int tipo_objeto, int operacao, String identificacao_usuario, boolean oferta, String cod_loja) throws ExcecaoComunicacaoComServidor, ExcecaoDadoInvalido, ExcecaoDAL, ExcecaoEntradaInvalida, ExcecaoErroCAD, ExcecaoEventoInexistente, ExcecaoEventoNaoAutorizado, ExcecaoIntegridadeReferencial, ExcecaoObjetoJaExistente, ExcecaoObjetoInexistente, ExcecaoRuntimeMonta;
}
