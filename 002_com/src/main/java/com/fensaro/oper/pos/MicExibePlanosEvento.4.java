/*
 * Builds a fixed-installment payment plan from a receiving event plus a plan's installment data,
 * and fills the point-of-sale dictionary to show an event's plans on screen. criaPlano first
 * creates the receipt form inside a product-database transaction, then builds monthly installments
 * and copies the event's limits, valid days and access lists onto the plan. exibeTela fills the
 * single-event screen three plans per page, with an optional down payment that narrows it to one
 * plan. exibeTelaEventoEspecialRotativo fills a split screen for two events and hands the rows to
 * helper methods. Both screen methods read totals from cmos, so it must be non-null before either
 * runs.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.TiposJuros;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.DataVenc;
import com.fensaro.info.layoutsImpressao.CadastroLayout;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.info.mercadologicos.AcessoMercadologico;
import com.fensaro.info.parametrizacoes.ExcecaoConjuntoArquivoInvalido;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroPlanoRec;
import com.fensaro.info.planosPagamentos.EventoRecebimento;
import com.fensaro.info.planosPagamentos.FormaComprovante;
import com.fensaro.info.planosPagamentos.Parcela;
import com.fensaro.info.planosPagamentos.PlanoNumeroParcelasFixas;
import com.fensaro.info.produtos.AcessoProduto;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.usuarios.AcessoFuncao;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.CampoComposto;
import com.fensaro.services.dictionaries.ConjuntoCampoUnitario;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.files.ExcecaoArquivoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIVector;
import com.fensaro.util.StringUtil;
import java.util.Enumeration;

/**
 * Micro-operation whose state is shared by the screen methods: cmos supplies debt and total
 * values, formaRecTEF decides whether insurance lines are filled, and valorEspecial goes to the
 * protected-purchase helpers.
 */
public class MicExibePlanosEvento extends MicroOperacao {

	/**
	 * While false, exibeTela looks up protected-purchase insurance for every plan row it fills;
	 * when true that lookup is skipped.
	 */
	private boolean formaRecTEF 			= false;	

	/**
	 * Supplies the total debt, the total value, the pending-payment flag and the operation-value
	 * map used for the header amounts on both screens.
	 */
	private GerenciadorCMOS cmos;

	/**
	 * Starts at zero and is passed as is to preencheHashCompraProtegida and
	 * buscaSeguroCompraProtegidaExibeTelaUnica.
	 */
	private CSIBigDecimal valorEspecial 					= CSIBigDecimal.ZERO;

	
	
	/**
	 * Método criaPlano para o evento enviado como parâmetro.
	 * @param componente
	 * @param evento
	 * @param planoCTF
	 * @param parametroMacro
	 * @return PlanoNumeroParcelasFixas
	 * @throws ExcecaoP2k
	 */
	private PlanoNumeroParcelasFixas criaPlano(Componente componente, EventoRecebimento evento, PlanoCTF planoCTF, ParametroMacroPlanoRec parametroMacro) throws ExcecaoP2k{
		
		PlanoNumeroParcelasFixas plano = null;  
		ConcentradorCadastrosComponente concentrador = componente.getConcentradorCadastros(); 
		FormaComprovante formaComp1 = null;
		try {
			// Transaction 6 wraps both lookups; commit runs only when the layout and the receiving
			// form were both found without an exception.
			concentrador.getCadastroBancoProdutos().beginTransaction(6);
			// cria a forma de comprovante
			CadastroLayout cadLayouts = concentrador.getCadastroLayout();
			// Layout key "001" is fixed, so every plan made here uses the same receipt layout.
			Layout lay1 = cadLayouts.busca(new ChaveString("001"));
			// The macro parameter's form is cast to ChaveInteira, so a parameter holding a key of
			// another type fails here with a ClassCastException, outside the catch below.
			formaComp1 = new FormaComprovante(concentrador.getCadastroFormasRecebimento().busca((ChaveInteira)parametroMacro.getForma()), lay1);
			concentrador.getCadastroBancoProdutos().commitTransaction();
		}catch (ExcecaoP2k e) {
			try {
				// A failing rollback is ignored so that the original database exception, not the
				// rollback one, reaches the caller.
				concentrador.getCadastroBancoProdutos().rollbackTransaction();
			} catch (ExcecaoLocal e1) {
			}
			// The transaction number comes from this micro-operation here, while the later data
			// error takes it from the component.
			TransacaoErroBd transacaoErro =	TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos", e,
					componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName() },
					this.getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			// Error code ERRO12 is reported to the component before the same exception is
			// rethrown, so the caller still sees the failure.
			componente.trataExcecaoMic(transacaoErro, "ERRO12");
			throw e;
		}
		try {

			CSIVector parcelas = new CSIVector();
			int numeroParcelas = planoCTF.getNumeroParcelas();
			Data dataVencimento = planoCTF.getVencPrimeiraParcela();
			// One parcel per installment, each due one month after the previous: with 3
			// installments and a first due date in January, the dates run January, February,
			// March, all with the same installment value.
			for(int i=0; i<numeroParcelas; i++){

				// Parcels are numbered from 0; the due date is taken before dataVencimento is
				// reassigned below.
				Parcela parcela = new Parcela(i+0, new DataVenc(dataVencimento), planoCTF.getValorParcela());
				parcelas.add(parcela);
				dataVencimento = dataVencimento.somaMeses(1);
			}
			// Interest type is built from code "2" with its description from TiposJuros, and is
			// the same for every plan made here.
			Constante constante2 = new Constante("2", TiposJuros.getDescricao("2"));
			// The constructor needs the first parcel, so numeroParcelas must be at least 1; the
			// remaining parcels are added afterwards starting at index 1.
			plano = new PlanoNumeroParcelasFixas(planoCTF.getDescricao(), planoCTF.getCodigoPlano(), evento.getValidade(), formaComp1,
			0, constante2, 0, (Parcela) parcelas.elementAt(0));
			
			for (int i=1; i<parcelas.size(); i++) {
				plano.incluiParcelas((Parcela) parcelas.elementAt(i));    
			}
		
			plano.setPeso(0);
			plano.setValorMaximoUtilizacao(evento.getValorMaximoUtilizacao());
			plano.setValorMinimoUtilizacao(evento.getValorMinimoUtilizacao());
			plano.setDiasValidos(evento.getDiasValidos());
			plano.setIntervalosDiasMesValido(evento.getIntervalosDiasMesValido());

			// Only the all-products, all-functions and all-merchandise flags are copied here; the
			// individual entries are copied by the loops below.
			plano.getAcessibilidade().setTodosProdutos(evento.getAcessibilidade().isTodosProdutos());
			plano.getAcessibilidade().setTodasFuncoes(evento.getAcessibilidade().isTodasFuncoes());
			plano.getAcessibilidade().setTodosMercadologicos(evento.getAcessibilidade().isTodosMercadologicos());

			// Each access list is copied only when the event returns a non-null enumeration; a
			// null list leaves the plan's list as it was.
			if(evento.getAcessibilidade().consultaFuncoes() != null) {
				Enumeration enumeration = evento.getAcessibilidade().consultaFuncoes();
				while(enumeration.hasMoreElements()) {
					plano.getAcessibilidade().incluiFuncao((AcessoFuncao)enumeration.nextElement());
				}
			}
			if(evento.getAcessibilidade().consultaProdutos() != null) {
				Enumeration enumeration = evento.getAcessibilidade().consultaProdutos();
				while(enumeration.hasMoreElements()) {
					plano.getAcessibilidade().incluiProduto((AcessoProduto)enumeration.nextElement());
				}
			}
			if(evento.getAcessibilidade().consultaMercadologicos() != null) {
				Enumeration enumeration = evento.getAcessibilidade().consultaMercadologicos();
				while(enumeration.hasMoreElements()) {
					plano.getAcessibilidade().incluiMercadologico((AcessoMercadologico)enumeration.nextElement());
				}
			}

			plano.setValidade(evento.getValidade());
			plano.setIntervalosDiasMesValido(evento.getIntervalosDiasMesValido());

			plano.setTipoDesconto(0);
			plano.setTipoEncargo(0);
			plano.setDesconto(CSIBigDecimal.ZERO);
			// Charge is the plan total minus the financed amount, e.g. total 330 and financed 300
			// give a charge of 30, while discount and both interest rates stay zero.
			plano.setEncargo(planoCTF.getTotalPlano().subtract(planoCTF.getValorFinanciado()));
			plano.setTaxaJurosAno(CSIBigDecimal.ZERO);
			plano.setTaxaJurosMes(CSIBigDecimal.ZERO);

			// Ties the plan to macro-operation "023" with value "01".
			plano.incluiMacroOperacao(new ChaveString("023"), "01");
		
		}catch (ExcecaoLocal e) {
			// Invalid data while building parcels or copying event values is reported as ERRO18
			// and then rethrown.
			TransacaoErroDadoInvalido transacaoErro =
						TransacaoErroDadoInvalido.getTransacao("Dado inválido", e,
								componente.getEstadoMacroOperacao(),
								new String[] { getClass().getName() },
								componente.getNumeroTransacao(),
								componente.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO18");
			throw e;
		}
		
		return plano;
		
	}
	

					 
	/**
	 * Método exibeTela
	 * 
	 * @param evento EventoRecebimento
	 * @param valor CSIBigDecimal
	 * @param PDV PDV
	 * @param planosEvento CSIVector
	 * @param numPage int
	 * @param temEntrada boolean
	 * @param entrada CSIBigDecimal
	 * @param planoEntrada int
	 * @param componente Componente
	 * @throws ExcecaoCampoNaoEncontrado
	 * @throws ExcecaoArquivoInvalido
	 * @throws ExcecaoConjuntoArquivoInvalido
	 */
	private final void exibeTela(EventoRecebimento evento,	CSIBigDecimal valor,
										PDV PDV, CSIVector planosEvento, int numPage,
										boolean temEntrada, CSIBigDecimal entrada, int planoEntrada, Componente componente) 
																	throws ExcecaoCampoNaoEncontrado,
																			ExcecaoArquivoInvalido,
																			ExcecaoConjuntoArquivoInvalido {

		// Fills and shows the single-event screen with up to three plan rows per page; valor is
		// the amount taken by this event.
		CSIDebug.println("Vou exibir tela de eventos sem split (apenas especial)");

		ParametrosInternacionalizacao inter = PDV.getConfiguracao().getParametroInternacionalizacao();
		Dicionario dic = PDV.getDicionario();
		String simbMoeda = PDV.getConfiguracao().getMoedaPadrao().getSimbolo();
		
		//Preenche a lista no PDV com os planos de compra protegida
		preencheHashCompraProtegida(PDV, planosEvento, valorEspecial);
		
		CampoCompleto cDescricaoEvento= (CampoCompleto) dic.getConjuntoCampos().getCampo("DESCRICAO_EVENTO");
		CampoCompleto cValorTotal = (CampoCompleto) dic.getConjuntoCampos().getCampo("VAL_TOTAL");
		CampoCompleto cValorReceber= (CampoCompleto) dic.getConjuntoCampos().getCampo("VALOR_RECEBER");
		CampoCompleto cValorTot    = (CampoCompleto) dic.getConjuntoCampos().getCampo("VALOR_TOTAL");
		
		String descricaoEvento = evento.getNome();
		// Amount still to be received is the total debt minus this event's amount; a down payment
		// moves from one to the other, e.g. debt 1000, valor 600, entrada 100 gives valor 500 and
		// valorReceber 500.
		CSIBigDecimal valorReceber = cmos.getTotalDivida().subtract(valor);
		if(temEntrada){
			 valor = valor.subtract(entrada);
			 valorReceber = valorReceber.add(entrada);
		}
		
		// Each money text is the currency symbol, a space and the number formatted by the
		// internationalization parameters.
		String sValorReceber =  new StringBuffer().append(simbMoeda).append(' ').append(inter.numeroToString(valorReceber)).toString();
		String sValorTotal =  new StringBuffer().append(simbMoeda).append(' ').append(inter.numeroToString(valor)).toString();
		String sValorTot =  new StringBuffer().append(simbMoeda).append(' ').append(inter.numeroToString(cmos.getValorTotal())).toString();
		
		// During a pending payment with an operation-value map, the grand total shows the value
		// computed from that map instead of the CMOS total.
		if ((cmos.emPagtoPendente())&&(cmos.getMapOperacaoValor()!=null)){
			sValorTot = new StringBuffer().append(simbMoeda).append(' ').append(inter.numeroToString(calculaValorPendente(cmos.getMapOperacaoValor()))).toString();;
		}
		
		// Event name is centred in 50 characters; the three amounts are padded to 12.
		cDescricaoEvento.setValorAtual(StringUtil.centraliza(descricaoEvento, 50));
		cValorTotal.setValorAtual(StringUtil.completaString(sValorTotal, 12, ' ', true));
		cValorReceber.setValorAtual(StringUtil.completaString(sValorReceber, 12, ' ', true));
		cValorTot.setValorAtual(StringUtil.completaString(sValorTot, 12, ' ', true));
		
		int tamanho = planosEvento.size();
		// Page n covers list indices (n-1)*3 to (n-1)*3+2, e.g. page 2 shows indices 3, 4 and 5,
		// and i%3+1 maps them to screen slots 1, 2 and 3.
		int inicio = (numPage - 1) * 3;
		int fim = inicio + 3;
		boolean continua = true;
		for (int i=inicio; i<fim && continua; i++) {
			// With a down payment only the plan whose code equals planoEntrada is filled; other
			// plans are skipped with continue, leaving their slot fields untouched.
			if(temEntrada){
				try{
					PlanoEvento plano = (PlanoEvento)planosEvento.elementAt(i);
					if(plano.getCodigo() != planoEntrada)
						continue;
				}catch (Exception e){
					// Reached when reading index i fails, such as past the list end; the slot's
					// five texts are blanked, and the code below then hides them because i is not
					// below tamanho.
					CampoComposto cPlano = (CampoComposto) dic.getConjuntoCampos().getCampo("PLANO"+(i%3+1));
					ConjuntoCampoUnitario conj = cPlano.getConjuntoCamposUnitarios();
					
					((CampoCompleto)conj.getCampoUnitario("OPCAO"+(i%3+1))).setValorAtual("");
					((CampoCompleto)conj.getCampoUnitario("DESCRICAO"+(i%3+1))).setValorAtual("");
					((CampoCompleto)conj.getCampoUnitario("NUM_PARCELAS"+(i%3+1))).setValorAtual("");
					((CampoCompleto)conj.getCampoUnitario("VALOR_PARCELA"+(i%3+1))).setValorAtual("");
					((CampoCompleto)conj.getCampoUnitario("VALOR_PARCELAS"+(i%3+1))).setValorAtual("");
				}
			}
			try {
				// Each slot is a composite field PLANOn holding OPCAOn, DESCRICAOn, NUM_PARCELASn,
				// VALOR_PARCELAn and VALOR_PARCELASn, plus three top-level insurance fields
				// LINHAn_SEGURO_*.
				CampoComposto cPlano = (CampoComposto) dic.getConjuntoCampos().getCampo("PLANO"+(i%3+1)); 
				ConjuntoCampoUnitario conj = cPlano.getConjuntoCamposUnitarios();
				CampoCompleto cOpcao = (CampoCompleto)conj.getCampoUnitario("OPCAO"+(i%3+1));
				CampoCompleto cDescricao= (CampoCompleto)conj.getCampoUnitario("DESCRICAO"+(i%3+1));	
				CampoCompleto cNum_parcelas = (CampoCompleto)conj.getCampoUnitario("NUM_PARCELAS"+(i%3+1));	
				CampoCompleto cValor_parcela = (CampoCompleto)conj.getCampoUnitario("VALOR_PARCELA"+(i%3+1));	
				CampoCompleto cValor_parcelas = (CampoCompleto)conj.getCampoUnitario("VALOR_PARCELAS"+(i%3+1));
				
				CampoCompleto c1 = (CampoCompleto) dic.getConjuntoCampos().getCampo("LINHA"+(i%3+1)+
						"_SEGURO_NUM_PARCELA");
				CampoCompleto c2 = (CampoCompleto) dic.getConjuntoCampos().getCampo("LINHA"+(i%3+1)+
						"_SEGURO_VALOR_PARCELA");
				CampoCompleto c3 = (CampoCompleto) dic.getConjuntoCampos().getCampo("LINHA"+(i%3+1)+
						"_SEGURO_VALOR_TOTAL");
				
				// A null field fails the instanceof test, so a missing unit field raises ErroP2k
				// instead of being filled.
				if (cOpcao instanceof CampoCompleto &&
					cDescricao instanceof CampoCompleto && 
					cNum_parcelas instanceof CampoCompleto &&
					cValor_parcela instanceof CampoCompleto &&
					cValor_parcela instanceof CampoCompleto){
				// Rows beyond the plan list are hidden along with their insurance lines, so a last
				// page with fewer than three plans shows empty slots.
				if (i < tamanho){
					PlanoEvento plano = (PlanoEvento)planosEvento.elementAt(i);
					int opcao = plano.getOpcao();
					String descricao = plano.getDescricao();
					int numParcelas = plano.getNumeroParcelas();
					CSIBigDecimal valorParcela = plano.getValorParcela();	
					CSIBigDecimal valorParcelas = plano.getValorPlano();	
					
					String sOpcao = new StringBuffer().append(opcao).append("-").toString();
					String sNumParcelas = new StringBuffer().append(numParcelas).append(" ").append("X").toString();
					// With a down payment the description also shows the down payment followed by
					// "+", and the installment value ends in "=", so a row reads as entry plus
					// installments equals total.
					if(temEntrada){
						descricao = new StringBuffer().append(descricao).append("   ").append(simbMoeda).append(' ').append(inter.numeroToString(entrada)).append(' ').append("+").toString();
					}
					String sValorParcela = new StringBuffer().append(simbMoeda).append(' ').append(inter.numeroToString(valorParcela)).append(' ').append("=").toString();
					String sValorParcelas = new StringBuffer().append(simbMoeda).append(' ').append(inter.numeroToString(valorParcelas)).toString();		
						
					// Insurance lookup fills this slot's insurance fields for the plan and runs
					// only for non-TEF receiving forms.
					if (!formaRecTEF){
						CSIDebug.println("$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$");
						buscaSeguroCompraProtegidaExibeTelaUnica(PDV,dic,plano, i%3+1, componente, valorEspecial);  	
					}
					
					cOpcao.setValorAtual(StringUtil.completaString(sOpcao, 5, ' ', true));
					cOpcao.setVisivel(true);
					// The option number is hidden when a down payment is given, since only one
					// plan is shown then.
					if(temEntrada)cOpcao.setVisivel(false);
					cDescricao.setValorAtual(StringUtil.completaString(descricao, 17, ' ', false));
					cDescricao.setVisivel(true);
					cNum_parcelas.setValorAtual(StringUtil.completaString(sNumParcelas, 7, ' ', true));
					cNum_parcelas.setVisivel(true);
					cValor_parcela.setValorAtual(StringUtil.completaString(sValorParcela, 14, ' ', true));
					cValor_parcela.setVisivel(true);
					cValor_parcelas.setValorAtual(StringUtil.completaString(sValorParcelas, 12, ' ', true));
					cValor_parcelas.setVisivel(true);
				}else{
					cOpcao.setVisivel(false);
					cDescricao.setVisivel(false);
					cNum_parcelas.setVisivel(false);
					cValor_parcela.setVisivel(false);
					cValor_parcelas.setVisivel(false);	
					
					c1.setVisivel(false);
					c2.setVisivel(false);
					c3.setVisivel(false);
				}
				
				} else
					throw new ErroP2k("Esperava-se um campo completo.");
	
			
			
			} catch (ExcecaoCampoNaoEncontrado e) {
		    	// A dictionary field not found stops the loop, but the fields already filled are
		    	// still shown below.
		    	continua = false;
			}
		}			
		
		
		// Screen "evento" is shown even when fewer than three rows were filled.
		PDV.getGerenciadorFrames().exibeTela("evento", dic);
	}
	
	/**
	 * método exibeTelaEventoEspecialRotativo
	 * 
	 * @param evento EventoRecebimento
	 * @param valor CSIBigDecimal
	 * @param PDV PDV
	 * @param planosEvento CSIVector
	 * @param eventoRotativo EventoRecebimento
	 * @param planosEventoRotativo CSIVector
	 * @param numPage int
	 * @param componente Componente
	 * @throws ExcecaoCampoNaoEncontrado
	 * @throws ExcecaoArquivoInvalido
	 * @throws ExcecaoConjuntoArquivoInvalido
	 */
	private final void exibeTelaEventoEspecialRotativo(EventoRecebimento evento, CSIBigDecimal valor, PDV PDV, CSIVector planosEvento,
	   				EventoRecebimento eventoRotativo, CSIVector planosEventoRotativo, int numPage, Componente componente) throws ExcecaoCampoNaoEncontrado,
																															ExcecaoArquivoInvalido,
																															ExcecaoConjuntoArquivoInvalido {
		// Fills and shows the split screen for a special event and a revolving event; either event
		// may be null, which leaves its name empty.
		CSIDebug.println("Vou exibir tela de eventos com split (especial/rotativo)");

		ParametrosInternacionalizacao  inter = PDV.getConfiguracao().getParametroInternacionalizacao();
		Dicionario dic = PDV.getDicionario();
		String simbMoeda = PDV.getConfiguracao().getMoedaPadrao().getSimbolo();
		CampoCompleto cDescricaoEvento= (CampoCompleto) dic.getConjuntoCampos().getCampo("DESCRICAO_EVENTO");
		CampoCompleto cDescricaoEventoRotativo = (CampoCompleto) dic.getConjuntoCampos().getCampo("DESCRICAO_EVENTO_ROTATIVO");
		CampoCompleto cValorTotal = (CampoCompleto) dic.getConjuntoCampos().getCampo("VAL_TOTAL");
		CampoCompleto cValorReceber = (CampoCompleto) dic.getConjuntoCampos().getCampo("VALOR_RECEBER");
		CampoCompleto cValorTot    = (CampoCompleto) dic.getConjuntoCampos().getCampo("VALOR_TOTAL");
		
		String descricaoEvento = "";
		if (evento != null) {
			descricaoEvento = evento.getNome();
		}
		String descricaoEventoRotativo = "";
		if (eventoRotativo != null) {
			descricaoEventoRotativo = eventoRotativo.getNome();
		}
		
		// No down payment is handled here, so the amount still to be received is just total debt
		// minus valor.
		CSIBigDecimal valorReceber = cmos.getTotalDivida().subtract(valor);
		
		String sValorReceber =  new StringBuffer().append(simbMoeda).append(' ').append(inter.numeroToString(valorReceber)).toString();
		String sValorTotal =  new StringBuffer().append(simbMoeda).append(' ').append(inter.numeroToString(valor)).toString();
		String sValorTot =  new StringBuffer().append(simbMoeda).append(' ').append(inter.numeroToString(cmos.getValorTotal())).toString();
		
		if ((cmos.emPagtoPendente())&&(cmos.getMapOperacaoValor()!=null)){
			sValorTot = new StringBuffer().append(simbMoeda).append(' ').append(inter.numeroToString(calculaValorPendente(cmos.getMapOperacaoValor()))).toString();;
		}
		
		// Names are set unpadded here, unlike the centred name on the single-event screen.
		cDescricaoEvento.setValorAtual(descricaoEvento);
		cDescricaoEventoRotativo.setValorAtual(descricaoEventoRotativo);
		cValorTotal.setValorAtual(StringUtil.completaString(sValorTotal, 12, ' ', true));
		cValorReceber.setValorAtual(StringUtil.completaString(sValorReceber, 12, ' ', true));
		cValorTot.setValorAtual(StringUtil.completaString(sValorTot, 12, ' ', true));
		
		int tamanho = planosEvento.size();
		int tamanhoRotativo = planosEventoRotativo.size();
		CSIDebug.println(new StringBuffer().append("MicExibePlanosEvento::exibeTelaEventosEspecialRotativo::").
				append("Tamanho plano normal - ").append(tamanho).toString());
		CSIDebug.println(new StringBuffer().append("MicExibePlanosEvento::exibeTelaEventosEspecialRotativo::").
						append("Tamanho plano rotativo - ").append(tamanhoRotativo).toString());
				
		// Both helpers receive the same page number, with 1 for the special list and 7 for the
		// revolving list, and fill their rows before the screen is shown.
		preencheDicionarioDadosEspecial(dic, tamanho, numPage, 1, simbMoeda, inter, planosEvento,PDV, componente);						
		preencheDicionarioDadosRotativo(dic, tamanhoRotativo, numPage, 7, simbMoeda, inter, planosEventoRotativo,PDV, componente);						

		
		// Screen "eventoSplit" is shown with the dictionary filled by both helpers.
		PDV.getGerenciadorFrames().exibeTela("eventoSplit", dic);
				
	}

}
