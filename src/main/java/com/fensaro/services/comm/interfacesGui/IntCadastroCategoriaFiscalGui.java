package com.fensaro.services.comm.interfacesGui;

import com.fensaro.info.tributos.DadosCategoriaFiscal;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.util.List;

/**
 * Estabelece uma conex?o de interface com Categorias Fiscais sendo criado em padr?o [portal - interface]
 * <br/>
 * O nome dos m?todos obedece ? seguinte regra. Por exemplo: 
 * <ul>
 *   <li><b>get</b>NomeCampo - obtem um atributo no objeto de neg?cio
 * 	 <li><b>buscaComposto</b> - busca um objeto
 * 	 <li><b>buscaLista</b> - lista de objetos
 * 	 <li><b>inclui</b> - incluir um objeto de neg?cio
 * 	 <li><b>atualiza</b> - altera um objeto de neg?cio
 * 	 <li><b>remove</b> - remove um objeto de neg?cio
 * 	 <li><b>verifica</b> - verifica se objeto j? cadastrado
 * </ul>
 * <br/>
 * Estas interfaces implementam a comunica??o GUI remota com o Servidor real.
 */

public interface IntCadastroCategoriaFiscalGui
{

	/**
	 * M?todo resposavel pela busca de dados de uma categoria fiscal na sess?o.
	 *
	 * @param chaveSessao - chave para buscar a sess?o armazenada pelo servidor.
	 * @param codigoCategoriaFiscal - codigo da Categoria Fiscal.
	 * @return DadosCategoriaFiscal - objeto contendo os dados da Categoria Fiscal.
	 * @throws ExcecaoComunicacaoComServidor
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoObjetoInexistente
	 * @throws ExcecaoEventoNaoAutorizado
	 */
	public DadosCategoriaFiscal buscaDadosCategoriaFiscal(String chaveSessao, String codigoCategoriaFiscal) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoEventoNaoAutorizado;

	/**
	 * M?todo resposavel pela consulta de uma categoria fiscal.
	 *
	 * @param chaveSessao - chave para buscar a sess?o armazenada pelo servidor.
	 * @param codigoCategoriaFiscal - codigo da categoria fiscal.
	 * @return true or false.
	 * @throws ExcecaoComunicacaoComServidor
	 * @throws ExcecaoErroCAD
	 */
	public boolean consultaCategoriaFiscal(String chaveSessao, String codigoCategoriaFiscal) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD;

	/**
	 * M?todo resposavel pela busca do Identificador de uma categoria fiscal.
	 *
	 * @param codigoCategoriaFiscal - codigo da categoria fiscal.
	 * @return o identificador referente ao c?digo da descri??o da categoria.
	 * @throws ExcecaoComunicacaoComServidor
	 * @throws ExcecaoErroCAD
	 */
	public String getIdentificadorCategoriaFiscal(String codigoCategoriaFiscal) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD;

	/**
	 * M?todo resposavel pela busca dos codigos de tipo fiscal.
	 *
	 * @param chaveSessao
	 * @return List
	 * @throws ExcecaoComunicacaoComServidor
	 * @throws ExcecaoErroCAD
	 */

	public List buscaListaCodsTipos(String chaveSessao) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD;

}
