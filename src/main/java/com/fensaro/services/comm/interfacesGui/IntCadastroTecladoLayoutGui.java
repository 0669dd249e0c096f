package com.fensaro.services.comm.interfacesGui;

import com.fensaro.devices.config.TecladoLayout;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.util.Collection;

/**
 * Esta interface trata todas as operacoes para um TecladoLayout.
 */
public interface IntCadastroTecladoLayoutGui {

    /**
     * Este metodo procura o TecladoLayout cadastrado atraves do codigo do
     * produto.
     * 
     * @param codigoProduto
     *            Codigo do Produto
     * @param nomeEmpresa
     *            Nome da Empresa
     */
    public TecladoLayout buscaTecladoLayout(String codigoProduto,
            String nomeEmpresa) throws ExcecaoObjetoInexistente,
            ExcecaoErroCAD, ExcecaoComunicacaoComServidor,
            ExcecaoEventoNaoAutorizado;

    /**
     * Este metodo devolve todos os layouts cadastrados
     * 
     * @param nomeEmpresa
     *            Nome da Empresa
     */
    public Collection buscaTodosLayouts(String nomeEmpresa)
            throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor,
            ExcecaoObjetoInexistente, ExcecaoEventoNaoAutorizado;

    /**
     * Procura os TecladoLayout de acordo com o Tipo de Teclado
     * 
     * @param tipoTeclado
     *            Nome do tipo de teclado.
     * @param nomeEmpresa
     *            nome da Empresa
     * @return Collection Lista com os layouts que correspondem ao tipo de Teclado.
     * @exception ExcecaoErroCAD
     *                levantada quando campo ? inv?zlido
     * @exception ExcecaoComunicacaoComServidor
     * @exception ExcecaoEventoNaoAutorizado
     * @exception ExcecaoObjetoInexistente
     */
    public Collection buscaLayoutsPorTipoTeclado(String tipoTeclado,
            String nomeEmpresa) throws ExcecaoErroCAD,
            ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente,
            ExcecaoEventoNaoAutorizado;
}
