package com.fensaro.components.sp;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.ExcecaoDigitoInvalido;
import com.fensaro.info.parametrizacoes.ExcecaoTipoComponenteInvalido;
import com.fensaro.info.telaspdv.ChaveTela;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.services.exceptions.ExcecaoErroCAD;

/**
 * Interface do componente Sp, responsável pela consulta de dados.
 */
public interface IntSpConsultaDados {
	
	/**
	 * Both overloads here and below return a boolean for the key given and may throw
	 * ExcecaoErroCAD when the lookup itself fails.
	 */
	public boolean consultaCadastroConstanteBDUnidadeEmbalagem(ChaveString chave) throws ExcecaoErroCAD ;

	/**
	 * Same lookup shape as the embalagem query above, keyed by a ChaveString.
	 */
	public boolean consultaCadastroConstanteBDUnidadeQuantidadeProduto(ChaveString chave) throws ExcecaoErroCAD ;

	/**
	 * Takes the key already wrapped in ChaveString, like most queries in this interface.
	 */
	public boolean consultaCampoDicionario(ChaveString chave) throws ExcecaoErroCAD;

	/**
	 * Pair of overloads: one takes the wrapped ChaveString, the other the raw String code for the
	 * same lookup.
	 */
	public boolean consultaCategoriaFiscal(ChaveString chave) throws ExcecaoErroCAD;
	public boolean consultaCategoriaFiscal(String chave) throws ExcecaoErroCAD;

	/**
	 * Consulta os dados de um componente através de um tipo.
	 * @param tipo Tipo do componente.
	 * @return TRUE<br>
	 *           FALSE
	 * @throws ExcecaoErroCAD
	 */
	public boolean consultaConfComponente(String tipo) throws ExcecaoErroCAD;

	/**
	 * This overload takes a CodGeral; the String overload below also declares
	 * ExcecaoCodigoInvalido and ExcecaoDigitoInvalido, so callers passing raw text must handle
	 * those too.
	 */
	public boolean consultaDadosProduto(CodGeral chave) throws ExcecaoErroCAD ;

	/**
	 * Metodo consultaDadosProduto.
	 * Dados enxergados: dep_preco
	 * 
	 * @param codProduto
	 * @return
	 * @throws ExcecaoErroCAD
	 */
	public boolean
	consultaDadosProduto(String codProduto)
	throws
		ExcecaoErroCAD,
		ExcecaoCodigoInvalido,
		ExcecaoDigitoInvalido;

	/**
	 * Overload pair for events: wrapped key here, raw code below.
	 */
	public boolean consultaEvento(ChaveString codEvento) throws ExcecaoErroCAD;
	public boolean consultaEvento(String codEvento) throws ExcecaoErroCAD;

	/**
	 * Verifica se já houve um fechamento Z para a data e loja especificada.
	 * @param pData Data do fechamento.
	 * @param codLoja Código da loja que queremos verificar.
	 * @return TRUE<br>
	 *            FALSE<br>
	 * @exception ExcecaoErroCAD
	 */
	public boolean
	consultaFechamentoLojaDia(Data pData, String codLoja)
	throws ExcecaoErroCAD;
	/**
	 * Verifica se já houve um fechamento X para a chave especificada.
	 * @param chave Chave da transação que queremos verificar.
	 * @return TRUE<br>
	 *            FALSE<br>
	 * @exception ExcecaoErroCAD
	 */
	public boolean consultaFechamentoX(ChaveTransacao chave) throws ExcecaoErroCAD;

	/**
	 * Verifica se já houve um fechamento Z para a chave especificada.
	 * @param chave Chave da transação que queremos verificar.
	 * @return TRUE<br>
	 *            FALSE<br>
	 * @exception ExcecaoErroCAD
	 */
	public boolean consultaFechamentoZ(ChaveTransacao chave) throws ExcecaoErroCAD;
	
	/**
	 * Verifica se já houve um fechamento Z para a data, loja e PDV especificados.
	 * @param Data
	 * @param codLoja
	 * @param codPdv
	 * @return
	 * @throws ExcecaoErroCAD
	 */
	public boolean consultaFechamentoZPDV(Data Data, String codLoja, String codPdv) throws ExcecaoErroCAD;

	/**
	 * Overload pair: wrapped ChaveString or raw String code.
	 */
	public boolean consultaFiguraFiscal(ChaveString chave) throws ExcecaoErroCAD;
	public boolean consultaFiguraFiscal(String chave) throws ExcecaoErroCAD;

	/**
	 * Integer-keyed pair: ChaveInteira here, plain int below.
	 */
	public boolean consultaFormasRecebimento(ChaveInteira chave) throws ExcecaoErroCAD;
	public boolean consultaFormasRecebimento(int codForma) throws ExcecaoErroCAD;

	/**
	 * Only a String form exists for this lookup, with no wrapped-key overload.
	 */
	public boolean consultaTipoProduto(String codTipoProduto) throws ExcecaoErroCAD;

	/**
	 * The parameter is named grupo, so the lookup is keyed by a group value rather than a user
	 * code.
	 */
	public boolean consultaFuncaoUsuario(String grupo) throws ExcecaoErroCAD;

	/**
	 * Consulta os dados de um grupo de componente através de um código de grupo.
	 * @param codGrupo Código do grupo de componentes.
	 * @return TRUE<br>
	 *           FALSE
	 * @throws ExcecaoErroCAD
	 */
	public boolean consultaGrupoComponente(String codGrupo) throws ExcecaoErroCAD;

	/**
	 * Consulta a existencia de historico de cheques do cliente.
	 * @param cli Código do cliente
	 * @return TRUE<br>
	 *           FALSE
	 * @throws ExcecaoErroCAD
	 */
	public boolean
	consultaHistoricoCheque(CodigoPessoa cli)
	throws ExcecaoErroCAD;

	/**
	 * Método consultaItemGrupo
	 * @param chave Chave com número do grupo e loja.
	 * @return true - se o grupo existe<br>
	 *           false - se não
	 * @throws ExcecaoErroCAD
	 */
	public boolean consultaItemGrupo(ChaveString chave) throws ExcecaoErroCAD ;

	/**
	 * Overload pair: wrapped key or raw layout code.
	 */
	public boolean consultaLayout(ChaveString chave) throws ExcecaoErroCAD;
	public boolean consultaLayout(String codLayout) throws ExcecaoErroCAD;



	/**
	 * Overload pair: wrapped key or raw String code.
	 */
	public boolean consultaLocalFiscal(ChaveString chave) throws ExcecaoErroCAD;
	public boolean consultaLocalFiscal(String chave) throws ExcecaoErroCAD;

	/**
	 * Consulta uma loja existente no cadastro.
	 * @param codLoja Código da loja que será consultada.
	 * @return TRUE<br>
	 *           FALSE
	 * @throws ExcecaoErroCAD
	 */
	public boolean consultaLoja(ChaveString codLoja) throws ExcecaoErroCAD;

	/**
	 * Only a String form exists for this lookup.
	 */
	public boolean consultaMercadologico(String codMercadologico) throws ExcecaoErroCAD;

	/**
	 * Overload pair: wrapped key here, raw String on the next declaration.
	 */
	public boolean consultaMoeda(ChaveString chave) throws ExcecaoErroCAD;

	public boolean consultaMoeda(String chave) throws ExcecaoErroCAD;

	
	/**
	 * Integer-keyed pair: ChaveInteira here, plain int below.
	 */
	public boolean consultaMontadora(ChaveInteira chave) throws ExcecaoErroCAD ;
	public boolean consultaMontadora(int codInt) throws ExcecaoErroCAD ;

	/**
	 * Overload pair: wrapped key or raw String code.
	 */
	public boolean consultaNaturezaOperacao(ChaveString chave) throws ExcecaoErroCAD;
	public boolean consultaNaturezaOperacao(String chave) throws ExcecaoErroCAD;

	/**
	 * Consulta nível mercadológico.
	 */
	public boolean consultaNivelMercadologico(ChaveInteira chave) throws ExcecaoErroCAD ;
	/**
	 * Plain int form of the ChaveInteira overload above.
	 */
	public boolean consultaNivelMercadologico(int codInt) throws ExcecaoErroCAD ;



	/**
	 * Overload pair: wrapped key or raw String parameter.
	 */
	public boolean consultaOpcaoMenu(ChaveString chave) throws ExcecaoErroCAD;
	public boolean consultaOpcaoMenu(String param) throws ExcecaoErroCAD;


	/**
	 * Overload pair: wrapped key or raw String code.
	 */
	public boolean consultaPercentualImposto(ChaveString chave) throws ExcecaoErroCAD;
	public boolean consultaPercentualImposto(String chave) throws ExcecaoErroCAD;


	/**
	 * Método consultaPlanoPagamento
	 * @param codInt Número do plano de pagamento que será consultado.
	 * @return TRUE<br>
	 *           FALSE
	 * @throws ExcecaoErroCAD
	 */
	public boolean consultaPlanoPagamento(ChaveInteira codInt) throws ExcecaoErroCAD;
	
	/**
	 * Verifica se um produto existe no cadastro.
	 * @param chave Código do produto que será consultado.
	 * @return TRUE<br>
	 *           FALSE
	 * @throws ExcecaoErroCAD
	 */
	public boolean
	consultaProduto(CodGeral chave)
	throws ExcecaoErroCAD;

	/**
	 * 
	 * Metodo consultaProduto
	 * Dados enxergados: prd_produto e alternativos
	 * @param codProduto
	 * @return
	 * @throws ExcecaoErroCAD
	 */
	public boolean
	consultaProduto(String codProduto)
	throws
		ExcecaoErroCAD,
		ExcecaoCodigoInvalido,
		ExcecaoDigitoInvalido;

	/**
	 * Verifica se um número de série de produto existe no cadastro.
	 * @param sn Número de série.
	 * @param codLoja Código da loja.
	 * @param codGeral Código do produto.
	 * @return TRUE<br>
	 *           FALSE
	 * @throws ExcecaoErroCAD
	 */
	public boolean
	consultaProdutoSerialNumber(String sn, String codLoja, String codGeral)
	throws ExcecaoErroCAD;

	/**
	 * Verifica se existe regra de acesso (HistoricoCheque)
	 * definida no cadastro.
	 * @param cli Código do cliente
	 * @return true acesso restrito.<br>
	 * 		   false acesso não restrito à regras.
	 * @throws ExcecaoErroCAD
	 */
	public boolean
	consultaRestricoesCheque(CodigoPessoa cli)
	throws ExcecaoErroCAD;
	
	/**
	 * 
	 * Método consultaTelaPDV
	 * 
	 * @param codTela
	 * @param modo
	 * @param codTipoTerminal
	 * @return
	 * @throws ExcecaoErroCAD
	 */
	public boolean consultaTelaPDV(String codTela, int modo, String codTipoTerminal) throws ExcecaoErroCAD;
	/**
	 * Composite-key form of the three-argument overload above; ChaveTela groups the screen code,
	 * mode and terminal type.
	 */
	public boolean consultaTelaPDV(ChaveTela chave) throws ExcecaoErroCAD;
	
	/**
	 * Verifica se transação existe.
	 * @param codTransacao Chave da transação a ser pesquisada.
	 * @return TRUE<br>
	 *           FALSE
	 * @throws ExcecaoErroCAD
	 */
	public boolean consultaTransacao(ChaveTransacao codTransacao) throws ExcecaoErroCAD;

	/**
	 * Verifica se um cupom possui cancelamento.
	 * @param chave Chave da transação original que será pesquisada.
	 * @return TRUE<br>
	 *           FALSE
	 * @throws ExcecaoErroCAD
	 */
	public boolean existeCancelamento(ChaveTransacao chave) throws ExcecaoErroCAD;
	
	/**
	 * Takes the same ChaveTransacao used by the other transaction queries, and returns only a
	 * boolean.
	 */
	public boolean consultaTransacaoCancelamentoVenda(ChaveTransacao chave) throws ExcecaoErroCAD;
	
	/**
	 * Verifica a existencia de registro de transacao na tabela de pagamentos.
	 * @param chave Chave da transação que se deseja analisar.
	 * @return TRUE<br>
	 *           FALSE
	 * @throws ExcecaoErroCAD
	 */
	public boolean consultaTransacaoPagamento(ChaveTransacao chave) throws ExcecaoErroCAD;
	
	/**
	 * Keyed by ChaveTransacao, like the other transaction existence checks.
	 */
	public boolean consultaTransacaoVendaComPedido(ChaveTransacao chave) throws ExcecaoErroCAD;
	/**
	 * Consulta a existencia de um usuário através do código.
	 * @param codUsuario Código do usuário.
	 * @return TRUE<br>
	 *            FALSE
	 * @throws ExcecaoErroCAD
	 */
	public boolean consultaUsuario(ChaveString codUsuario) throws ExcecaoErroCAD;
	/**
	 * Raw String form of the ChaveString overload above.
	 */
	public boolean consultaUsuario(String codUsuario) throws ExcecaoErroCAD;

	/**
	 * Prepara a tela de power on.
	 */
	public void preparaTelaPowerOn();

	/** 
	 * Informa se operações de consulta e atualização devem ser realizadas
	 * através do protocolo de controle de acesso ou não.
	 * retorna : true -> se operações de consulta e atualização devem ser realizadas através
	 *                    do protocolo do controle de acesso
	 *        false -> caso contrário
	 */
	public boolean getRealizaControleAcesso();
	/**
	 * Pairs with getRealizaControleAcesso; it sets the flag that getter reports.
	 */
	public void setRealizaControleAcesso(boolean realizaControleAcesso);

	/**
	 * Retorna o tipo de componente parametrizado.
	 */
	public String getTipoComponente();

	/**
	 * Muda o tipo de componente.
	 * @param newTipo
	 * @throws ExcecaoTipoComponenteInvalido
	 */
	public void setTipoComponente(String newTipo) throws ExcecaoTipoComponenteInvalido;
	
	
	/**
	 * Método consultaEventoRecebimento
	 * @param chave
	 * @param periodo - Periodo em que a forma de pagamento poderá ser utilizada para um recebimento. 
	 * @return
	 * @throws ExcecaoErroCAD
	 */
	public boolean 
	consultaEventoRecebimento(ChaveInteira chave, Periodo periodo) 
	throws ExcecaoErroCAD;


	/**
	 * Método consultaFormaTipoTef
	 * @param chave
	 * @return
	 * @throws ExcecaoErroCAD
	 */
	public boolean consultaFormaTipoTef(ChaveInteira chave) throws ExcecaoErroCAD;

}
