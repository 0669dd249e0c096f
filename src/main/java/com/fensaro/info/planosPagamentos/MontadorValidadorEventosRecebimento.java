/*
 * Builds or updates an EventoRecebimentoExtensivel from a DadosEventoRecebimento request object.
 * montaEventoRecebimento creates a new event from the name, code and validity period, then hands
 * it to preencheDadosEventoRecebimento. That method copies every field whose wrapper in the
 * request is non-null, and turns the request's vectors into the sets and entries the event holds:
 * week days, month day ranges, access rules, payment forms, plans, stores, bins and PDV
 * operations. Failures inside either method are logged through CSIDebug and rethrown as
 * ExcecaoDadoInvalido. The class is a stateless singleton reached through getMyInstance.
 */
package com.fensaro.info.planosPagamentos;

import com.fensaro.info.datas.ConjuntoDiaDaSemana;
import com.fensaro.info.datas.ConjuntoIntervaloDias;
import com.fensaro.info.datas.DadoOpcaoVetorDiaDaSemana;
import com.fensaro.info.datas.DadoOpcaoVetorIntervaloDias;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.mercadologicos.AcessoMercadologico;
import com.fensaro.info.mercadologicos.Mercadologico;
import com.fensaro.info.produtos.AcessoProduto;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorChaveInteira;
import com.fensaro.info.usuarios.AcessoFuncao;
import com.fensaro.info.usuarios.Funcao;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIVector;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Holds no state besides the shared instance, so one object can serve every caller.
 */
public class MontadorValidadorEventosRecebimento {
	
	//------------------------------ Atributos -----------------------------------------------------------------------------
	private static MontadorValidadorEventosRecebimento myInstance;
	
	
	/**
	 * Private so that instances can only be obtained through getMyInstance.
	 */
	private MontadorValidadorEventosRecebimento() {

	} // Fim do método construtor
	
	
	//------------------------------ Métodos Públicos --------------------------------------------------------------------------------
	public static synchronized MontadorValidadorEventosRecebimento getMyInstance() {
		// Created lazily on first call; the method is synchronized so concurrent first calls
		// cannot create two instances.
		if (myInstance == null) {
			myInstance = new MontadorValidadorEventosRecebimento();
		} // Fim do if
		return myInstance;		
	} // Fim do método getMyInstance
	
	/**
	 * Because the parameter is already typed DadosEventoRecebimento, the instanceof test below is
	 * false only for a null argument, which therefore throws ExcecaoDadoInvalido before any field
	 * is read.
	 */
	public EventoRecebimentoExtensivel montaEventoRecebimento(DadosEventoRecebimento dados) throws ExcecaoDadoInvalido{
		EventoRecebimentoExtensivel eventoRecb = null;
		if (!(dados instanceof DadosEventoRecebimento)) {
			throw new ExcecaoDadoInvalido("dados nao e instancia de DadosEventoRecebimento");			
		} // Fim do if
			
		try {
			DadosEventoRecebimento dadoEvento =(DadosEventoRecebimento) dados;
			
			// When the request carries no name, nome keeps this initial value and is passed to the
			// constructor as is.
			String nome 		= 	"";
			if ( dados.getNome() != null ) {
				nome 			= 	dadoEvento.getNome().getValor();
			} // Fim do if nesta linha
					
			// The code is read without a null guard. A request with no code raises a
			// NullPointerException, which the Throwable branch turns into ExcecaoDadoInvalido
			// carrying that exception's message.
			int codigo 			= 	dadoEvento.getCodigo().getValor();
			
			Periodo periodo 	= 	null;
			if ( dados.getValidade() != null ) {
				periodo 		=	dadoEvento.getValidade().getValor();
			} // Fim do if nesta linha
			
			// Name, code and period are given to the constructor here. The fill step below sets
			// them again from the same request, so both routes end with the same values.
			eventoRecb 			= 	new EventoRecebimentoExtensivel(nome, codigo, periodo);
			
			// preencheDadosEventoRecebimento returns the very object it receives, so the cast
			// cannot fail and eventoRecb keeps pointing at the same event.
			eventoRecb 			=	(EventoRecebimentoExtensivel) preencheDadosEventoRecebimento(eventoRecb, dadoEvento);			
			
		} catch (ExcecaoLocal e) {
			// ExcecaoLocal is mapped by its code, so callers see the original error code rather
			// than a message.
			CSIDebug.println(e);
			throw new ExcecaoDadoInvalido(e.getCodigo());

		}catch (Throwable e) {
			CSIDebug.println(e);
			throw new ExcecaoDadoInvalido(e.getMessage());
		} // Fim do try/catch nesta linha									
			
		return eventoRecb;
	} // Fim do método montaEventoRecebimento
	
	
	/**
	 * Copies into an existing event only the fields the request actually supplies; a null wrapper
	 * leaves the event's current value untouched. This lets the same method complete a freshly
	 * built event or apply a partial update to an existing one.
	 */
	public EventoRecebimento preencheDadosEventoRecebimento(EventoRecebimentoExtensivel  eventoRecb, 
	DadosEventoRecebimento dados) throws ExcecaoDadoInvalido{
		
		DadosEventoRecebimento dadoEvento;	
		
		if (!(dados instanceof DadosEventoRecebimento)) {
			throw new ExcecaoDadoInvalido("dados nao e instancia de DadosEventoRecebimento");
			
		} // Fim do if nesta linha 
			
		try {
			dadoEvento = (DadosEventoRecebimento) dados;

			if ( dados.getCodigo() != null ) {
				eventoRecb.setCodigo( dados.getCodigo().getValor() );
			} // Fim do if
		
			if ( dados.getCodigoManual() != null ) {
				eventoRecb.setCodigoManual( dados.getCodigoManual().getValor() );
			} // Fim do if
			
			if ( dados.getOculto() != null ) {
				eventoRecb.setEventoOculto( dados.getOculto().getValor() );
			} // Fim do if
			
			// Dados basicos
			if (dados.getNome() != null){
				eventoRecb.setNome(dadoEvento.getNome().getValor());
			}
									
			if (dados.getValidade() != null){
				eventoRecb.setValidade(dadoEvento.getValidade().getValor());
			}
			
			if (dadoEvento.getPeso() != null ) {
				eventoRecb.setPeso( dadoEvento.getPeso().getValor() );			
			} // FIM DO IF
			
			if (dadoEvento.getHabilitado() != null ) {
				eventoRecb.setHabilitado( dadoEvento.getHabilitado().getValor() );			
			} // FIM DO IF
			
			if (dadoEvento.getValorMinimoUtilizacao() != null) {
				eventoRecb.setValorMinimoUtilizacao( dadoEvento.getValorMinimoUtilizacao().getValor() );
			} // FIM DO IF
			
			if (dadoEvento.getValorMaximoUtilizacao() != null) {
				eventoRecb.setValorMaximoUtilizacao( dadoEvento.getValorMaximoUtilizacao().getValor() );
			} // FIM DO IF nesta linha
			
			if (dadoEvento.getValidade() != null) {
				eventoRecb.setValidade( dadoEvento.getValidade().getValor() );
			} // FIM DO IF nesta linhas
			
			// Builds a new week-day set from the request and replaces the event's set with it; an
			// empty vector yields an empty set. An element of any other type throws
			// ClassCastException, which ends as ExcecaoDadoInvalido.
			if (dadoEvento.getDiasValidos() != null ) {
				ConjuntoDiaDaSemana conjDiaSemana = new ConjuntoDiaDaSemana();
				Vector vetorDadoOpDiaSem          = dadoEvento.getDiasValidos().getValor();
				for (int i = 0; i < vetorDadoOpDiaSem.size(); i++) {
					DadoOpcaoVetorDiaDaSemana dadoOpVetor = (DadoOpcaoVetorDiaDaSemana) vetorDadoOpDiaSem.get(i);
					conjDiaSemana.inclui( dadoOpVetor.getValor() );					
				} // FIM DO For
				eventoRecb.setDiasValidos(conjDiaSemana);					
			} // Fim do if para os dias validos nesta linha
			
				
			// Same replace-with-new-set handling as the week days, here for ranges of days of the
			// month.
			if (dadoEvento.getIntervalosDiasMesValido() != null) {
				Vector vetorDiasMes = dadoEvento.getIntervalosDiasMesValido().getValor();
				
				ConjuntoIntervaloDias conjIntervaloDias = new ConjuntoIntervaloDias();
				
				for (int i = 0; i < vetorDiasMes.size(); i++) {
					DadoOpcaoVetorIntervaloDias dadoOpcaoDias = 
						(DadoOpcaoVetorIntervaloDias) vetorDiasMes.get(i);
						conjIntervaloDias.inclui( dadoOpcaoDias.getValor() );
					
				} // Fim do FOR nesta linha
				eventoRecb.setIntervalosDiasMesValido(conjIntervaloDias);
			} // FIM DO IF nesta linha
					
			
			// Inside the access block, each "all" flag and its list are applied independently.
			// List entries are appended through incluiMercadologico, incluiFuncao and
			// incluiProduto on the event's existing access object rather than replacing it.
			DadoAcessibilidadeEventoRecebimento dadoAcessibilidade = dadoEvento.getAcessibilidade();
			
			if (dadoAcessibilidade != null) {
				
				if (dadoAcessibilidade.getTodosMercadologicos() != null) {
					eventoRecb.getAcessibilidade().setTodosMercadologicos( 
						dadoAcessibilidade.getTodosMercadologicos().getValor()
					);
				} // Fim do if nesta linha
				
				Vector vetorAcessoMercs = dadoAcessibilidade.getMercadologicos() != null ?
					dadoAcessibilidade.getMercadologicos().getValor() :
					null;
				// The null test sits in the loop condition, so a request without a merchandise
				// list simply skips the loop.
				for (int i = 0; vetorAcessoMercs != null && i < vetorAcessoMercs.size(); i++) {
					DadoOpcaoVetorAcesso dmerc = (DadoOpcaoVetorAcesso)vetorAcessoMercs.get(i);
					// Only the code and full description come from the request; the Mercadologico
					// is built here rather than loaded.
					Mercadologico merc = new Mercadologico(dmerc.getCodigo());
						merc.setDescricaoCompleta(dmerc.getDescricao());
						
					AcessoMercadologico acessoMerc = 
							new AcessoMercadologico(merc, dmerc.getAcesso());
					
					eventoRecb.getAcessibilidade()
							  .incluiMercadologico(acessoMerc);
				} // Fim do for
		
				if (dadoAcessibilidade.getTodasFuncoes() != null) {
					eventoRecb.getAcessibilidade().setTodasFuncoes( dadoAcessibilidade.getTodasFuncoes().getValor() );
				} // Fim do if nesta linha
				
				Vector vetorAcessoFuncs = dadoAcessibilidade.getFuncoes() != null ?
					dadoAcessibilidade.getFuncoes().getValor() :
					null;
				for (int i = 0; vetorAcessoFuncs != null && i < vetorAcessoFuncs.size(); i++) {
					DadoOpcaoVetorAcesso dFunc = (DadoOpcaoVetorAcesso)vetorAcessoFuncs.get(i);
					// Each function gets the fixed name "funcao"; only its code and access flag
					// come from the request.
					Funcao funcao = new Funcao("funcao", dFunc.getCodigo());
					AcessoFuncao acessoFunc = 
							new AcessoFuncao(funcao, dFunc.getAcesso());
							
					eventoRecb.getAcessibilidade().incluiFuncao(acessoFunc);
				} // Fim do for nesta linha
				
				if (dadoAcessibilidade.getTodosProdutos() != null) {
					eventoRecb.getAcessibilidade().setTodosProdutos( dadoAcessibilidade.getTodosProdutos().getValor() );	
				} // Fim do if nesta linhas
				
				Vector vetorAcessoProds = dadoAcessibilidade.getProdutos() != null ? 
					dadoAcessibilidade.getProdutos().getValor() :
					null;				
				for (int i = 0; vetorAcessoProds != null && i < vetorAcessoProds.size(); i++) {
					DadoOpcaoVetorAcesso dProd = (DadoOpcaoVetorAcesso)vetorAcessoProds.get(i);
					
					AcessoProduto acessoProd = new AcessoProduto(
						dProd.getCodigo(), 
						dProd.getDescricao(), 
						dProd.getAcesso()
					); // Fim do AcessoProduto(...)
					
					eventoRecb.getAcessibilidade().incluiProduto(acessoProd);

				} // Fim do for
				
			} // Fim do if			
			
			/* Formas Autorizadoras */
			CSIDebug.println("MontadorValidadorEventosRecebimento::preencheDadosEventoRecebimento:: --> " 
							+ (dadoEvento.getFormasAutorizadora() != null));
			// A payment form is added only when both its forma and autorizadora are present;
			// entries missing either one are skipped without error.
			if(dadoEvento.getFormasAutorizadora() != null){				
				Vector vetorFormaAut = dadoEvento.getFormasAutorizadora().getValor();
				CSIDebug.println(	"MontadorValidadorEventosRecebimento::preencheDadosEventoRecebimento:: " +
									"--> vetorFormaAut.size()" + vetorFormaAut.size() );
				for(int i= 0; i < vetorFormaAut.size(); i++){
					// Cada elemento do vetor é DadoOpcaoVetorFormaAutorizadora
					DadoOpcaoVetorFormaAutorizadora dadoOpcaoVetorFormaAut =
					(DadoOpcaoVetorFormaAutorizadora)vetorFormaAut.get(i);
					
					// Recupera o DadoFormaAutorizadora
					DadoFormaAutorizadora dadoFormaAut = dadoOpcaoVetorFormaAut.getValor();
					
					// Cria uma FormaAutorizadora
					if(	dadoFormaAut.getForma() != null && 
						dadoFormaAut.getAutorizadora() != null){						
						FormaAutorizadoraExtensivel formaAut = new FormaAutorizadoraExtensivel (
							(ChaveInteira)dadoFormaAut.getForma().getValor(),
							(ChaveString) dadoFormaAut.getAutorizadora().getValor()
						);
						
						
						// The card type vector is read without a null guard, so a form lacking it
						// throws and the whole fill fails with ExcecaoDadoInvalido.
						Vector tiposCartao = dadoFormaAut.getCodTipoCartao().getValor();
						
						// The card types are wrapped in a CSIVector before being stored on the
						// form.
						formaAut.setCodTipoCartao( new CSIVector(tiposCartao) );
									
						eventoRecb.insereFormaAutorizadora(formaAut);					
					}
				}				
			}
			CSIDebug.println( "MontadorValidadorEventosRecebimento::preencheDadosEventoRecebimento:: TERMINOU");
			
			/* Planos de Pagamento a serem incluídos */
			if(dadoEvento.getPlanos() != null){
				// Each element wraps another wrapper: the first getValor gives the holder and the
				// second gives the ChaveInteira. Elements whose holder is null are skipped.
				Vector vetorChInteira = dadoEvento.getPlanos().getValor();	
				for(int i=0; i<vetorChInteira.size(); i++){
					DadoOpcaoVetorChaveInteira dadoOpVetorChInt = 
					(DadoOpcaoVetorChaveInteira) vetorChInteira.get(i);
					if (dadoOpVetorChInt.getValor() != null) {
						eventoRecb.inserePlanoPagamento((ChaveInteira)dadoOpVetorChInt.getValor().getValor());					
					} // Fim do if nesta linha
				}	
			}
			
			/* Inclusão de um valor mínimo para a parcela */
			if (dadoEvento.getValorMinimoParcela() != null) {			
				eventoRecb.setValorMinimoParcela(dadoEvento.getValorMinimoParcela().getValor());				
			}
			
			/* Inclusão de lojas do evento de recebimento */
			if(dadoEvento.getLojas() != null){
				Vector vetorDadosLoja = dadoEvento.getLojas().getValor();
				for(int i=0; i<vetorDadosLoja.size(); i++){
					// Store elements are read through the generic DadoOpcaoVetor type, and only
					// their code is passed to insereLoja.
					DadoOpcaoVetor dadoOpVetorLoja = (DadoOpcaoVetor)vetorDadosLoja.get(i);					
					eventoRecb.insereLoja(dadoOpVetorLoja.getCodigo());
				}
			}
			
			// Tipo de Evento (Tipo de Desconto)
			if (dadoEvento.getTipoEvento() != null){
				eventoRecb.setTipoEvento(dadoEvento.getTipoEvento().getValor());
			}
			// Tipo de Pessoa 
			if (dadoEvento.getTipoPessoa() != null){
				eventoRecb.setTipoPessoa(dadoEvento.getTipoPessoa().getValor());
			}
			
			// Unlike the other fields, the version number is copied without a null check, so it is
			// always overwritten with the request's value.
			eventoRecb.setNumeroVersao(dadoEvento.getNumeroVersao());
			
			
			
			/*----- Bins e Operacoes do PDV -----*/
			
			if(dadoEvento.getBins() != null) {
				
				// Unlike the other vectors, the bin vector already holds EventoRecebimentoBin
				// objects. They go straight into a new set that replaces the event's bins.
				Vector bins = dadoEvento.getBins().getValor();
				Enumeration eBins = bins.elements();
				
				ConjuntoEventoRecebimentoBin conjuntoEvRecBin = new ConjuntoEventoRecebimentoBin();
				
				while(eBins.hasMoreElements()) {
					EventoRecebimentoBin evRecBin = (EventoRecebimentoBin) eBins.nextElement();
					conjuntoEvRecBin.inclui(evRecBin);
				}
				
				eventoRecb.setBin(conjuntoEvRecBin);
				
			} // FIM DO IF
			
			
			if(dadoEvento.getOperacoesPDV() != null) {
											
				// Same handling as the bins: the operation objects are copied into a new set that
				// replaces the event's PDV operations.
				Vector operacoes = dadoEvento.getOperacoesPDV().getValor();
				Enumeration eOperPDV = operacoes.elements();
				
				ConjuntoEventoRecebimentoOperacao conjuntoEvRecOperPDV = new ConjuntoEventoRecebimentoOperacao();
				
				while(eOperPDV.hasMoreElements()) {
					EventoRecebimentoOperacao evRecOperPDV = (EventoRecebimentoOperacao) eOperPDV.nextElement();
					conjuntoEvRecOperPDV.inclui(evRecOperPDV);
				}
				
				eventoRecb.setOperacao(conjuntoEvRecOperPDV);
				
			} // FIM DO IF		
			
			
			// -------- Limite, corte, validação de limite e produto de crédito --------
			
			if (dadoEvento.getTipoLimite() != null){
				// The limit type, cut type, limit validation and credit product are each copied
				// only when the request supplies them.
				eventoRecb.setTipoLimite(dadoEvento.getTipoLimite().getValor());
			}
						
			if (dadoEvento.getTipoCorte() != null){
				eventoRecb.setTipoCorte(dadoEvento.getTipoCorte().getValor());
			}
			
			if (dadoEvento.getValidaLimite() != null){
				eventoRecb.setValidaLimite(dadoEvento.getValidaLimite().getValor());
			}
			
			if (dadoEvento.getProdutoCredito() != null){
				eventoRecb.setProdutoCredito(dadoEvento.getProdutoCredito().getValor());
			}
			
			
		} catch (ExcecaoLocal e) {
			CSIDebug.println(e);
			// The same mapping as in montaEventoRecebimento: an ExcecaoLocal keeps its code, and
			// any other Throwable, including ClassCastException from a wrongly typed vector
			// element, keeps its message.
			throw new ExcecaoDadoInvalido(e.getCodigo());
			
		} catch (Throwable e) {
			CSIDebug.println(e);
			throw new ExcecaoDadoInvalido(e.getMessage());
		} // Fim do try/catch nesta linha
		
		// Returns the same instance it was given, so callers may ignore the result and keep using
		// their own reference.
		return eventoRecb;
			
	} // Fim do metodo preencheDadosEventoRecebimento
	
} // Fim do MontadorValidadorEventosRecebimento
