package com.fensaro.services.dal.interfaces.regimeEspecial;

import com.fensaro.info.regimeEspecial.DadosRegimeEspecial;
import com.fensaro.info.regimeEspecial.RegimeEspecial;
import com.fensaro.services.dal.interfacesGenericas.IntRepositorioGeral;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.util.ArrayList;

/**
 * Interface do repositório do recurso regime especial.
 */
public interface IntRepositorioRegimeEspecial extends IntRepositorioGeral {

    /**
     * Inclui o cadastro de regime especial.
     * @param regimeEspecial
     * @throws ExcecaoObjetoJaExistente
     * @throws ExcecaoErroCAD
     */
    public void inclui(RegimeEspecial regimeEspecial) throws ExcecaoObjetoJaExistente, ExcecaoErroCAD;

    /**
     * Altera o cadastro de regime especial.
     * @param regimeEspecial
     * @throws ExcecaoObjetoInexistente
     * @throws ExcecaoErroCAD
     */
    public void atualiza(RegimeEspecial regimeEspecial) throws ExcecaoObjetoInexistente, ExcecaoErroCAD;

    /**
     * Verifica se o código loja já possui algum regime especial cadastrado em um determinado período.
     * @param regimeEspecial datas inicial e final, código loja, código do regime que está sendo configurado e o código do tipo regime especial a ser alterado/incluído
     * @return true caso exista uma sobreposição e false em caso contrário
     * @throws ExcecaoErroCAD
     */
    public boolean existeSobreposicaoRegimeEspecial(RegimeEspecial regimeEspecial) throws ExcecaoErroCAD;

    /**
     * Retorna uma lista de regimes especiais cadastrados para o código loja.
     * @param codigoLoja
     * @param codigoRegimeEspecial
     * @return lista
     * @throws ExcecaoErroCAD
     */
    public ArrayList listaRegimeEspecialCodigoLoja(String codigoLoja, String codigoRegimeEspecial) throws ExcecaoErroCAD;

    /**
     * Retorna os dados do regime especial configurado para a loja
     * @param codigoLoja
     * @return objeto {@link DadosRegimeEspecial}
     * @throws ExcecaoErroCAD
     */
    public DadosRegimeEspecial consultaRegimeEspecialAtivoLoja(String codigoLoja) throws ExcecaoErroCAD;
}
