/*
 * Decides whether the operation held in the CMOS state may be left as a pending payment, and
 * records it when it may. When it may not, processa clears both displays, waits on a message and
 * returns 1, or 2 when the PAGTO_PENDENTE parameter is not "true". On success it appends the
 * transaction key and debt to the operation's list in the CMOS operation map. It also adds the
 * debt to each payment form allowed for that operation type and marks the CMOS as in pending
 * payment. The field vetor is shared state: processa fills it before atualizaHashFormaValor runs,
 * and getVetorDeOperadoras reads it back.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.constantes.TiposOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.ParamsTransCreditoDigital;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.ObjetoChaveValorTrans;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamentoExtrato;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

public class MicInsereOperacaoPagtoPendente extends MicroOperacao {

	/**
	 * List of ObjetoChaveValorTrans for the current operation type; processa stores this same
	 * reference as the map value, so later appends also change the list held in the CMOS map.
	 */
	private Vector vetor = new Vector();	

	public int processa(
			Componente componente, 
			EventoTransicaoEstado eventoTransicao,
			ParametroMacroOperacao macroOperacao) {
	
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
		// Map from operation description (or raw code when no description is found) to the Vector
		// of key/value objects already left pending.
		Hashtable hash = cmos.getMapOperacaoValor();
		String tipoOperacao = cmos.getTipoDeOperacao();
		
		// The lookup result replaces the code only when it is non-empty and not the "Total not
		// Found" marker, so map keys are descriptions when available; later checks still read the
		// raw code from the CMOS.
		String temp = TiposOperacao.getDescricao(tipoOperacao);
		if(( temp != null ) && !( temp.equals("") ) && !(temp.startsWith("Total not Found"))){
			tipoOperacao = temp;
		}
		
		//Evento FX: divida menor que o total da venda ou venda com pedido não pode pendenciar
		if(eventoTransicao != null && eventoTransicao.getIdEvento().equalsIgnoreCase("FX") ){
			// Example: total 100, discount 10, debt 80; 80 is less than 90, so the operation is
			// refused with PDV865.
			if	( cmos.getTotalDivida() != null && 
				cmos.getValorTotal() != null && 
				cmos.getTotalDivida().lesser(cmos.getValorTotal().subtract(cmos.getDescontoVenda())) ){
					try	{
						control.limpaDisplay("Ambos");
						control.esperaVolta(MensagensPDV.getDescricao("PDV865"), "", "");
					} catch(ExcecaoNaoLocal e) {
					}
				return 1;
			}
			// A sale tied to an order is refused even when its debt covers the full total.
			if(cmos.getPedidoVenda()!=null){
				try	{
					control.limpaDisplay("Ambos");
					control.esperaVolta(MensagensPDV.getDescricao("PDV862"), "", "");
				} catch(ExcecaoNaoLocal e) {
				}
				return 1;
			}
		}
		
		// A null parameter skips the check entirely; any non-null value other than "true"
		// (case-insensitive) blocks the operation with return code 2.
		String podeRealizarPagtoPendente = ParametrosGeraisPDV.getDescricao("PAGTO_PENDENTE");
		//Pagamento pendente só é permitido se o parâmetro estiver habilitado
		if(podeRealizarPagtoPendente !=null)
			if(!podeRealizarPagtoPendente.equalsIgnoreCase("true")){
				try	{
					control.limpaDisplay("Ambos");
					control.esperaVolta(MensagensPDV.getDescricao("PDV862"), "", "");
				} catch(ExcecaoNaoLocal e) {
				}
				return 2;
			}
		

		/*
		 * Parâmetro determina que com estes tipos de operações podem haver pagamentos pendentes.
		 */
		String tiposOperacoes = ParametrosGeraisPDV.getDescricao("TIPOS_OPERACAO_PENDENTES");
		// The raw operation code must equal one token of the comma list exactly, and the CMOS must
		// not be in sealing ("S").
		if(pertence(cmos.getTipoDeOperacao(), tiposOperacoes) &&
		   (cmos.getEmLacracao() == null || !cmos.getEmLacracao().equals("S"))){

			//Operação de crédito digital não pode pendenciar
			if(cmos.getTipoDeOperacao().equalsIgnoreCase("CREDITO_DIGITAL")) {		
				try	{
					control.limpaDisplay("Ambos");
					control.esperaVolta(MensagensPDV.getDescricao("PDV862"), "", "");
				} catch(ExcecaoNaoLocal e) {
				}
				return 1;				
			}
			
			CSIDebug.println("MicInsereOperacaoPagtoPendente::Hash - "+hash);
			CSIDebug.println("MicInsereOperacaoPagtoPendente::Tipo Operacao - "+tipoOperacao);

			// Pairs the current transaction key with the full outstanding debt; this is the entry
			// appended to the operation's list.
			ObjetoChaveValorTrans obj = new ObjetoChaveValorTrans();

			obj.setChaveTransacao(cmos.getChaveTransacao());
			obj.setValorTransacao(cmos.getTotalDivida());

			// Compares against the description of VENDA_CUPOM_FISCAL because tipoOperacao was
			// replaced by its description above; only fiscal-coupon sales get the coupon total
			// written back to the stored transaction.
			if(tipoOperacao != null &&
			   TiposOperacao.getDescricao("VENDA_CUPOM_FISCAL").equalsIgnoreCase(tipoOperacao)){
				atualizaTotalCupomTransacao(componente, cmos.getChaveTransacao(), cmos.getTotalDivida());
			}
			
			if(hash != null){
				// When the type is not yet a key, the field's current vector is reused as the list
				// for the new key.
				if(hash.containsKey(tipoOperacao)){
					vetor = (Vector)hash.get(tipoOperacao);
				}
				vetor.add(obj);
				hash.put(tipoOperacao, vetor);
			}else{
				// No map existed in the CMOS yet, so a new one is created and stored by the setter
				// below.
				hash = new Hashtable();
				vetor.add(obj);			
				hash.put(tipoOperacao, vetor);
			}
			
			//A hash de forma de recebimento cadastrada no CMOS, esta sendo utilizada para marcar quais são as formas 
			//de recebimento possiveis para realizar o pagamento
			Hashtable mapPagamentoValorAReceber = cmos.getMapPagamentoValorAReceber();
			
			// An empty or missing map is rebuilt from the back-office list with every form at
			// zero, so atualizaHashFormaValor has keys to add to.
			if(mapPagamentoValorAReceber == null || mapPagamentoValorAReceber.size() == 0){
				mapPagamentoValorAReceber = buscaFormasRecebimentoBanco(componente);
			}
			
			// Must run after the object was added to vetor, because the digital-credit branch
			// reads the transactions listed there.
			atualizaHashFormaValor(componente, cmos, mapPagamentoValorAReceber);
			
			// Each setter may throw ExcecaoNaoLocal; if one does, the remaining updates are
			// skipped and the method still returns 0.
			try {
				
				CSIDebug.println("MicInsereOperacaoPagtoPendente::Hash - "+hash);
				CSIDebug.println("MicInsereOperacaoPagtoPendente::Valor Divida - "+cmos.getTotalDivida());
				cmos.setMapPagamentoValorAReceber(mapPagamentoValorAReceber);
				cmos.setMapOperacaoValor(hash);
				cmos.setEmPagtoPendente(true);
				// Pending amounts accumulate across operations: 50 already pending plus a debt of
				// 30 gives 80.
				if(cmos.getValorPendente() != null){
					cmos.setValorPendente(cmos.getValorPendente().add(cmos.getTotalDivida()));
				}else{
					cmos.setValorPendente(cmos.getTotalDivida());
				}
				// Resets the per-transaction event counter and events so the next operation starts
				// clean.
				cmos.setContadorEventoTransacao(0);
				cmos.limpaEventoTransacao();
			} catch (ExcecaoNaoLocal e) {			
			}
			CSIDebug.println("MicInsereOperacaoPagtoPendente::Valor Total - "+cmos.getValorTotal());
			return 0;
		}else{

			// Reached when the operation code is not in the allowed list or the CMOS is sealing.
			try	{
				control.limpaDisplay("Ambos");
				control.esperaVolta(MensagensPDV.getDescricao("PDV862"), "", "");
			} catch(ExcecaoNaoLocal e) {
			}
			return 1;
		}
	}

	/**
	 * Método para buscar as formas de recebimento cadastradas na retaguarda
	 * @return Hashtable- Contendo as formas de pagamento cadastradas com valor zero
	 */

	protected Hashtable buscaFormasRecebimentoBanco(Componente componente){
		// Returns a map from each form's key string to zero, or an empty map when the lookup
		// fails.
		CSIDebug.println("MicInsereOperacaoPagtoPendente::INICIO busca formas...");
		Collection col = null;
		Hashtable hash = new Hashtable();
		// Each catch rolls back and ignores any rollback failure; col then stays null and the
		// returned map is empty.
		try {
			//Iniciando a transação
			componente.getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(6);
			//Busca das Formas de Recebimento no Banco de Dados
			col = componente.getConcentradorCadastros().getCadastroFormasRecebimento().busca();
			//Dando Commit() no Banco
			componente.getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();
		}catch(ExcecaoObjetoInexistente e){
			try{
				//Desfazendo a transação
				componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
			}catch(Exception e1){
			}
		}catch(ExcecaoErroCAD e){
			try{
	 			componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
	 		}catch(Exception e1){
	 		}
		} catch (ExcecaoP2k e) {
			try{
				componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
		 	}catch(Exception e1){
		 	}
		}
		
		//Caso encontrou alguma forma na base, adiciona na HashTable
		if(col!=null){
			Iterator ite = col.iterator();
			while(ite.hasNext()){
				FormasRecebimento forma =(FormasRecebimento)ite.next();
				// Every form starts at zero; atualiza and atualizaTodaHash only add to keys
				// present here.
				hash.put(forma.getChaveString(),CSIBigDecimal.ZERO);
			}
		}
		
		CSIDebug.println("MicInsereOperacaoPagtoPendente::"+hash);
		CSIDebug.println("MicInsereOperacaoPagtoPendente::FIM busca formas...");
		return hash;
		
	}

	/**
	 * Chooses which form totals receive the debt by comparing the raw operation code
	 * case-insensitively; an unlisted code leaves the map unchanged.
	 */
	protected void atualizaHashFormaValor(Componente componente, GerenciadorCMOS cmos, Hashtable hash){
		
		String tipoOperacao = cmos.getTipoDeOperacao();
		CSIBigDecimal valor = cmos.getTotalDivida();
		CSIDebug.println("MicInsereOperacaoPagtoPendente::atualizaHashFormaValor:: tipooperacao - "+tipoOperacao);
		CSIDebug.println("MicInsereOperacaoPagtoPendente::atualizaHashFormaValor:: valor - "+valor);
		if(tipoOperacao.equalsIgnoreCase("CREDITO_DIGITAL")){
			CSIDebug.println("MicInsereOperacaoPagtoPendente::tipoOperacao = TotalOperacao.CREDITO_DIGITAL");
			// Each operator's own value is added, not the total debt, so the forms of different
			// operators get separate amounts.
			Vector vetorDeOperadoras = getVetorDeOperadoras(componente);
			
			// Each of the six parameters is read as "company;…;forms" by getFormasOperadora.
			String [] formas = new String[6];
			formas [0] = ParametrosGeraisPDV.getDescricao("EMP_CRED_DIGITAL_0");
			formas [1] = ParametrosGeraisPDV.getDescricao("EMP_CRED_DIGITAL_1");
			formas [2] = ParametrosGeraisPDV.getDescricao("EMP_CRED_DIGITAL_2");
			formas [3] = ParametrosGeraisPDV.getDescricao("EMP_CRED_DIGITAL_3");
			formas [4] = ParametrosGeraisPDV.getDescricao("EMP_CRED_DIGITAL_4");
			formas [5] = ParametrosGeraisPDV.getDescricao("EMP_CRED_DIGITAL_5");
			
			for(int j = 0; j < vetorDeOperadoras.size() ; j++){
				ParamsTransCreditoDigital operacao = (ParamsTransCreditoDigital)vetorDeOperadoras.get(j);
				
				String [] formasOperadora = getFormasOperadora(formas, operacao.getCodigoEmpresa());
				
				if(formasOperadora.length > 0){
					for(int w = 0; w < formasOperadora.length ; w++){
						if((formasOperadora[w] != null) && (!formasOperadora[w].equalsIgnoreCase(""))){
							CSIDebug.println("MicInsereOperacaoPagtoPendente::operacao.getValor() = "+operacao.getValor());
							CSIDebug.println("MicInsereOperacaoPagtoPendente::formasOperadora = "+formasOperadora[w]);
							// A form listed more than once for an operator receives that
							// operator's value each time it appears.
							atualiza(operacao.getValor(), formasOperadora[w], hash);
						}
					}
				}
			}
		}else if(tipoOperacao.equalsIgnoreCase("PAGAMENTO_CREDIARIO")){
			CSIDebug.println("MicInsereOperacaoPagtoPendente::atualizaHashFormaValor::tipoOperacao = TotalOperacao.PAGAMENTO_CREDIARIO");
			String formaHabilitadas = ParametrosGeraisPDV.getDescricao("FORMAS_RECEBIMENTO_CREDIARIO");
			// Only forms named in the parameter and already present in the map receive the debt.
			atualiza(valor, formaHabilitadas, hash);
		}else if(tipoOperacao.equalsIgnoreCase("GARANTIA_COMPLEMENTAR_AVULSA")){
			CSIDebug.println("MicInsereOperacaoPagtoPendente::atualizaHashFormaValor::tipoOperacao = TotalOperacao.GARANTIA_COMPLEMENTAR_AVULSA");
			String formaHabilitadas = ParametrosGeraisPDV.getDescricao("FORMAS_RECEBIMENTO_GARANTIA_AVULSA");
			atualiza(valor, formaHabilitadas, hash);
		}else if(tipoOperacao.equalsIgnoreCase("COMPRA_VALE") || 
				tipoOperacao.equalsIgnoreCase("COMPRA_NOVO_VALE")){
			 CSIDebug.println("MicInsereOperacaoPagtoPendente::atualizaHashFormaValor::tipoOperacao = TotalOperacao.COMPRA_VALE");
			 String formaHabilitadas = ParametrosGeraisPDV.getDescricao("FORMAS_RECEBIMENTO_COMPRA_CARTAO_PRESENTE");
			 atualiza(valor, formaHabilitadas, hash);
		}else if(tipoOperacao.equalsIgnoreCase("VENDA_CUPOM_FISCAL")){
			CSIDebug.println("MicInsereOperacaoPagtoPendente::atualizaHashFormaValor::tipoOperacao = TotalOperacao.VENDA_CUPOM_FISCAL");
			// Sales accept any registered form, so the debt is added to every key.
			atualizaTodaHash(valor,hash);
		}else if(tipoOperacao.equalsIgnoreCase("VENDA_CUPOM_NAO_FISCAL")){
			CSIDebug.println("MicInsereOperacaoPagtoPendente::atualizaHashFormaValor::tipoOperacao = TotalOperacao.VENDA_CUPOM_NAO_FISCAL");
			atualizaTodaHash(valor,hash);			
		}else if(tipoOperacao.equalsIgnoreCase("CONTRATO_AVULSO")){
			CSIDebug.println("MicInsereOperacaoPagtoPendente::atualizaHashFormaValor::tipoOperacao = TotalOperacao.CONTRATO_AVULSO");
			String formaHabilitadas = ParametrosGeraisPDV.getDescricao("FORMAS_RECEBIMENTO_CONTRATO_AVULSO");
			atualiza(valor, formaHabilitadas, hash);			
		}
	}
	
	/**
	 * Atualiza a hash deixando cada forma de recebimento com um determinado valor 
	 * @param valor
	 * @param conjunto
	 * @param hash
	 */
	public void atualiza(CSIBigDecimal valor, String conjunto,Hashtable hash){		 
		// Tokens are not trimmed, so "DIN, CHQ" yields " CHQ", which would not match a key "CHQ";
		// conjunto must be non-null because StringTokenizer throws on null.
		StringTokenizer parametros = new StringTokenizer(conjunto, ",");
		String formaBuscada;
		CSIBigDecimal valorAtual;
		while (parametros.hasMoreTokens()) {
			formaBuscada = parametros.nextToken();
			CSIDebug.println("MicInsereOperacaoPagtoPendente::formaBuscada"+formaBuscada);
			CSIDebug.println("MicInsereOperacaoPagtoPendente::hash.containsKey(formaBuscada)"+hash.containsKey(formaBuscada));
			// Example: conjunto "DIN,CHQ", map {DIN=0, CRT=0}, valor 40 gives DIN=40; CRT is
			// unchanged and CHQ, absent, is ignored.
			if(hash.containsKey(formaBuscada)){
				valorAtual = (CSIBigDecimal)hash.get(formaBuscada);
				hash.put(formaBuscada , valorAtual.add(valor));
			}
		}
		CSIDebug.println("MicInsereOperacaoPagtoPendente::atualiza"+hash);
	}
	
	/**
	 * Adiciona em todas as chaves da Hash o valor desejado
	 * @param valor
	 * @param hash
	 */
	protected void atualizaTodaHash(CSIBigDecimal valor, Hashtable hash){
		CSIBigDecimal valorAtual;
		// Replacing values of existing keys adds no entries, so the enumeration visits each key
		// once.
		Enumeration enu = hash.keys();
		while(enu.hasMoreElements()){
			String chave = (String)enu.nextElement();
			valorAtual = (CSIBigDecimal)hash.get(chave);
			// Example: {DIN=10, CRT=0} with valor 25 becomes {DIN=35, CRT=25}.
			hash.put(chave , valorAtual.add(valor));
		}
		CSIDebug.println("MicInsereOperacaoPagtoPendente::atualizaTodaHash"+hash);		
	}	
	
	//Verifica se uma string ocorre dentro de uma seqüência de outras strings
	public boolean pertence (String valor, String conjunto){
		// A null or blank list matches nothing; otherwise matching is exact and case-sensitive,
		// with no trimming.
		if (conjunto == null || conjunto.trim().equals("")) return false;
		
		StringTokenizer  parametros = new StringTokenizer(conjunto, ",");
		while (parametros.hasMoreTokens()) {
			if (parametros.nextToken().equals(valor)) return true;	
		}
		return false;
	}
	
	public String[] getFormasOperadora(String[] formas, String operadora){
		
		Vector retorno = new Vector();
		
		for(int i = 0; i < formas.length ; i++){
			if(formas[i] != null){
				// Field 0 is the company code, compared case-insensitively; field 2 is a comma
				// list of forms; field 1 is not used.
				String[] dadosForma = formas[i].split(";");
				if( (dadosForma[0] != null) && (dadosForma != null) &&
					dadosForma[0].equalsIgnoreCase(operadora)){

					if(dadosForma[2] != null && !dadosForma[2].equalsIgnoreCase("")) {
						//Formas de recebimento
						String[] formasOperadora = dadosForma[2].split(",");
						for (int j = 0; j < formasOperadora.length ; j++){
							if((formasOperadora[j] != null) && (!formasOperadora[j].equalsIgnoreCase(""))){
								retorno.add(formasOperadora[j]);
							}
						}
					}	
				}
			}
		}
	
		// Returns an empty array rather than null so the caller's length check works.
		if(retorno.size() == 0){
			return new String[0];
		}else{
			String[] retornoString = new String[retorno.size()];
 			for(int j = 0; j < retorno.size(); j++){
				retornoString[j] = (String)retorno.get(j);
			}
			return retornoString;
		}
	}	

	/**
	 * Collects the digital-credit parameters from each payment recorded on the transactions whose
	 * keys are in vetor.
	 */
	public Vector getVetorDeOperadoras(Componente componente){
		Vector vetorDeOperadoras = new Vector();
		CSIDebug.println("MicInsereOperacaoPagtoPendente::getVetorDeOperadoras::IN\u00cdCIO");			
		/*	Recuperando o cadastro de Transacoes. */		
		try {
			CADBancoTransacoes cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
			// The whole lookup runs inside one transaction on the transactions database, committed
			// only if every lookup succeeds.
			cadBanco.beginTransaction(6);
			
			TLog cad = componente.getConcentradorCadastros().getCadastroTransacoes();
			TransacaoPagamento transacao;
			
			if((vetor != null) && (vetor.size() > 0)){
				for (int i = 0; i < vetor.size(); i++){	
					ObjetoChaveValorTrans chaveValorTrans = (ObjetoChaveValorTrans)vetor.get(i);
					// Each key in vetor is expected to resolve to a payment transaction, given the
					// cast.
					transacao = (TransacaoPagamento)cad.busca(chaveValorTrans.getChaveTransacao());
					
					if(transacao.getInfoPagamentos() != null){
						Enumeration elementos = transacao.getInfoPagamentos().elementos();
						
						while (elementos.hasMoreElements()){
							InformacoesPagamentoExtrato info = (InformacoesPagamentoExtrato)elementos.nextElement();
							// instanceof already excludes null, so only digital-credit parameters
							// are kept.
							if ((info.getParametroTransacaoCTF() != null) &&
								(info.getParametroTransacaoCTF() instanceof ParamsTransCreditoDigital) ) {
								
									ParamsTransCreditoDigital params = (ParamsTransCreditoDigital)info.getParametroTransacaoCTF();
									if(params != null) {
									vetorDeOperadoras.add(params);
									CSIDebug.println("MicInsereOperacaoPagtoPendente::getVetorDeOperadoras::param.getCodigoEmpresa() = "+params.getCodigoEmpresa());
								}
							}				
						}
					}
				}
			}
			componente.getConcentradorCadastros().getCadastroBancoTransacoes().commitTransaction();
		} catch(ExcecaoObjetoInexistente e){
			// On failure the partial list gathered so far is still returned after rollback.
			try{
				componente.getConcentradorCadastros().getCadastroBancoTransacoes().rollbackTransaction();
			}catch(Exception e1){
			}
		}catch(ExcecaoErroCAD e){
			try{
				componente.getConcentradorCadastros().getCadastroBancoTransacoes().rollbackTransaction();
			}catch(Exception e1){
			}
		}catch(ExcecaoP2k e){
			try{
				componente.getConcentradorCadastros().getCadastroBancoTransacoes().rollbackTransaction();
			}catch(Exception e1){
			}
		}
			
		CSIDebug.println("MicInsereOperacaoPagtoPendente::getVetorDeOperadoras::FIM");
		
		return vetorDeOperadoras;
		
	}

	/**
	 * Exposes the list that processa appends to and shares with the CMOS map.
	 */
	public Vector getVetor() {
		return vetor;
	}

	/**
	 * Replacing the list changes which transactions getVetorDeOperadoras reads and which list the
	 * next append goes to when the type is new.
	 */
	public void setVetor(Vector vetor) {
		this.vetor = vetor;
	}
	
	/**
	 * Writes the debt as the coupon total on the stored sale in its own transaction; non-sale
	 * transactions are left untouched.
	 */
	private void atualizaTotalCupomTransacao(Componente componente,
								ChaveTransacao chave,
								CSIBigDecimal totalCupom){
		CSIDebug.println("MicInsereOperacaoPagtoPendente :: atualizaTotalCupomTransacao ::");
		CSIDebug.println("MicInsereOperacaoPagtoPendente :: atualizaTotalCupomTransacao :: Chave :: " + chave);
		CSIDebug.println("MicInsereOperacaoPagtoPendente :: atualizaTotalCupomTransacao :: Chave :: " + chave);
		try {
			componente.getConcentradorCadastros().getCadastroBancoTransacoes().beginTransaction(7);
			Transacao transacao = componente.getConcentradorCadastros().getCadastroTransacoes().busca(chave);
		
			if(transacao instanceof TransacaoVenda){
				((TransacaoVenda)transacao).setValorTotalCupom(totalCupom);
				componente.getConcentradorCadastros().getCadastroTransacoes().atualiza(transacao);
			}
			
			componente.getConcentradorCadastros().getCadastroBancoTransacoes().commitTransaction();
		} catch(Exception e) {
			try {
				componente.getConcentradorCadastros().getCadastroBancoTransacoes().rollbackTransaction();
			} catch(Exception ex) {
				
			}
		}
	}
}
