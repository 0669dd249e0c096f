package com.fensaro.components.sdi.processadorInformacoes;

import com.fensaro.info.lotes.InfoLote;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

/**
 * Interface responsavel pelo processamento de um conjunto de dados.
 * 
 */
public interface ProcessamentoDados {

	/**
	 * Cancela o lote dos dados que estao sendo processados.
	 *
	 */
	public void cancelaLoteAtual();
	
	/**
	 * Informa que o fim do conjunto de dados foi alcancado. 
	 * A partir do momento que esta funcionalidade foi acionada, nao pode mais ser adicionado dados a esse conjunto 
	 * em questao.
	 *
	 */
	public void finalizaInsersaoEntradas(boolean diaCorrente) throws ExcecaoErroCAD;
	
	/**
	 * @return A chave da transacao do conjunto de dados a ser processado.  
	 */
	public ChaveTransacao getChaveTransacao();
	
	/**
	 * @return O tamanho do conjunto de dados a ser processado. A partir do momento em que o tamanho 
	 * atual e igual ao tamanho maximo do conjunto, nenhum outro dado e aceito. Caso esta funcionalidade nao seja utilizada, 
	 * deve-se manter o valor zero.
	 */
	public int getTamanho();
	
	/**
	 * Insere dados no conjunto de dados a ser processado.
	 * 
	 * @param dado O dado a ser inserido
	 * @param tipoOperacao Tipo da operacao
	 * @param tipoCadastro Tipo de cadastro
	 * @param sessao Sessao da autenticacao do usuario
	 * @param diaCorrente Cadastros serao versionados para o dia Corrente
	 * @param processamentoAutomatico Indica processamento automatico
	 * @param verificaVersao Indica se a versao deve ser verificada
	 * @throws ExcecaoDadoInvalido O dado informado esta invalido
	 * @throws ExcecaoErroCAD O dado nao pode ser inserido nesse momento
	 * @throws ExcecaoNaoLocal A funcionalidade nao e oferecida nesse local
	 *  
	 */
	public void insereEntrada(DadosGerais dado, int tipoOperacao, int tipoCadastro, SessaoComponente sessao,
			boolean diaCorrente, boolean processamentoAutomatico, boolean verificaVersao) throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoNaoLocal;
	
	/**
	 * Insere dados no conjunto de dados a ser processado por intermédio do tipo base da hierarquia.
	 * 
	 * @param dado O dado a ser inserido
	 * @param tipoOperacao Tipo da operacao
	 * @param tipoCadastro Tipo de cadastro
	 * @param sessao Sessao da autenticacao do usuario
	 * @param diaCorrente Cadastros serao versionados para o dia Corrente
	 * @param processamentoAutomatico Indica processamento automatico
	 * @param verificaVersao Indica se a versao deve ser verificada
	 * @throws ExcecaoDadoInvalido O dado informado esta invalido
	 * @throws ExcecaoErroCAD O dado nao pode ser inserido nesse momento
	 * @throws ExcecaoNaoLocal A funcionalidade nao e oferecida nesse local
	 *  
	 */
	public void insereEntrada(Object dado, int tipoOperacao, int tipoCadastro, SessaoComponente sessao,
			boolean diaCorrente, boolean processamentoAutomatico, boolean verificaVersao) throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoNaoLocal;
	
	/**
	 * Variant of insereEntrada for entries belonging to a product batch; it takes the same
	 * parameters and throws the same exceptions.
	 */
	public void insereEntradaLoteProduto(DadosGerais dado, int tipoOperacao, int tipoCadastro, SessaoComponente sessao,
			boolean diaCorrente, boolean processamentoAutomatico, boolean verificaVersao) throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoNaoLocal;
	
	/**
	 * Informa o tamanho desejado para o conjunto a dado a ser processado. A partir do momento em que o tamanho 
	 * atual e igual ao tamanho maximo do conjunto, nenhum outro dado e aceito. Caso esta funcionalidade nao deva ser utilizada, 
	 * deve-se informar o valor zero.
	 * 
	 * @param tamanho O tamanho desejado
	 */
	public void setTamanho(int tamanho);
	
	/**
	 * Proporciona que conjunto de dados tenha uma mesma transacao que outros conjuntos.
	 * 
	 * @param chave A chave de transacao
	 */
	public void setChaveTransacao(ChaveTransacao chave);
	
	/**
	 * Insere a transacao informada.
	 */
	public void insereTransacao(Transacao transacao) throws ExcecaoErroCAD, ExcecaoObjetoJaExistente ;
	
	/**
	 * Processa o proximo lote para avaliacao.
	 */
	public InfoLote[] processaLote(boolean diaCorrente, boolean processaEspelhos, boolean sincrono) throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoNaoLocal ;

}
