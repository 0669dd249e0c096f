/*
 * Prints campaign coupons after a point-of-sale transaction and registers each printed coupon in
 * the CMOS state. processa gathers campaign keys from the credit customer data or the order, adds
 * the CMOS campaign collection, and then runs three printing steps in order: discount coupons,
 * gift coupons and the AnalisadorCampanhas compre-concorra step. Each coupon is a list of text
 * lines that imprimeLinhas sends to the printer between MicIniciaCNFOuComprovante and
 * MicFinalizaCNFOuComprovante, and atualizaCampanhaCmos then records it. Discount coupons also
 * carry a code built from the transaction key's date, store, PDV, coupon number and campaign code,
 * printed both as text and as a barcode.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.DadosClienteCrediario;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.campanhas.AnalisadorCampanhas;
import com.fensaro.info.campanhas.Campanha;
import com.fensaro.info.campanhas.CampanhaAcionada;
import com.fensaro.info.campanhas.ChaveCampanha;
import com.fensaro.info.campanhas.Gatilho;
import com.fensaro.info.campanhas.ObjetoCampanha;
import com.fensaro.info.clientes.ClienteTransacaoExtensivel;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.PedidoExtensivel;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIVector;
import com.fensaro.util.GeradorMAC;
import com.fensaro.util.StringUtil;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Micro-operation with no fields of its own; every piece of state it reads or writes lives in the
 * GerenciadorCMOS taken from the component's peripherals.
 */
public class MicImprimeCampanha extends MicroOperacao {

	/**
	 * Returns 0 when there are no campaign keys, and 2 when the CMOS cast or the operator display
	 * fails; otherwise it returns the codes of the steps below. A non-zero result from the
	 * discount step stops before gift coupons, and exceptions from any step are only logged,
	 * leaving retorno at its previous value.
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento,
            ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {
		GerenciadorCMOS cmos = null;
		ControladorPerifericos control = null;
	    ParametrosInternacionalizacao inter =
		componente.getConfiguracao().getParametroInternacionalizacao();

		try {
			// Only this cast can raise the ClassCastException; control is assigned after it, so a
			// failed cast returns 2 before control is ever used.
			cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
			control = componente.getPerifericos();
		} catch(ClassCastException e){
			return 2;
		}
		// buscaChavesCampanhas always returns a Vector, so only an empty list skips printing and
		// returns 0.
		Vector chavesCampanhas = buscaChavesCampanhas(cmos);

		if (chavesCampanhas != null && !chavesCampanhas.isEmpty()) {
			GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();
			int retorno = 0;
			try{
				// The operator display is cleared and the ENOP19 message is shown before anything
				// is printed; a failure here returns 2 with no coupon printed.
				control.limpaDisplay("Operador");
				control.imprimeDisplayOperador(MensagensPDV.getDescricao("ENOP19"), "");
			}catch(ExcecaoNaoLocal e){
				return 2;
			}
			
			try{
				// Discount coupons run first; if this call throws, retorno stays 0 and gift
				// coupons are still attempted.
				retorno = processaCupomDesconto(componente,evento,macroOperacao,cmos,inter,imp,chavesCampanhas);
			} catch (Exception e) {
				CSIDebug.println("MicImprimeCampanha :: processa :: Exception :: " +e);
				e.printStackTrace();
			}
			
			// A non-zero code from the discount step, such as a failed coupon start, is passed
			// straight back, so no gift or compre-concorra coupons are printed.
			if(retorno != 0)
				return retorno;
			
			try{
				retorno = processaCupomBrinde(componente,evento,macroOperacao,cmos,inter,imp,chavesCampanhas);
			} catch (Exception e) {
				CSIDebug.println("MicImprimeCampanha :: processa :: Exception :: " +e);
				e.printStackTrace();
			}

			// retorno is reassigned here, so when this call completes the method returns its
			// result rather than the gift step's.
			try{
				retorno = AnalisadorCampanhas.imprimeCampanhaCompreConcorra(componente,
						evento,
						macroOperacao,
						cmos,
						inter,
						imp);
			} catch (Exception e) {
				CSIDebug.println("MicImprimeCampanha :: processa :: Exception :: " +e);
				e.printStackTrace();
			}
			return retorno;
		} else {
			return 0;
		}
	}
	
	/**
	 * Prints one gift coupon for each type-8 campaign found among the keys, each one started,
	 * printed and finished on its own, and then registered in CMOS as a gift. A non-zero start
	 * code returns at once, so later campaigns are neither printed nor registered.
	 */
	private int processaCupomBrinde(Componente componente, EventoTransicaoEstado evento,
									ParametroMacroOperacao macroOperacao,
									GerenciadorCMOS cmos,
									ParametrosInternacionalizacao inter,
									GerenciadorImpressoraPDV imp,
									Vector chavesCampanhas){
		
		int retorno = 0;
		ConjuntoEventoTransacao conjuntoEventoTransacao = null;
		Campanha campanha= null;
		ChaveTransacao chave = cmos.getChaveTransacao();
		
		// A missing transaction or one that is not a TransacaoVenda leaves the event set null, and
		// buscaCampanhaImprimeDesconto then skips its product check.
		Transacao transacao = buscaTransacao(componente,chave);
		if(transacao != null) {
			if(transacao instanceof TransacaoVenda) {
				conjuntoEventoTransacao = ((TransacaoVenda) transacao).getConjuntoEventoTransacoes();
			} 
		}
		Vector vetorCampanhas = buscaCampanhaImprimeDesconto(cmos,componente,
																conjuntoEventoTransacao,
																8,
																chavesCampanhas);
		boolean existeCampanhas =vetorCampanhas==null || vetorCampanhas.isEmpty()?false:true;
		CSIDebug.println("MicImprimeCampanha :: processaCupomBrinde :: Existe campanhas:: " + existeCampanhas);
		ArrayList linhasComprovante = null;
		if(existeCampanhas){
			// The line width comes from the printer, so centred lines fit the paper actually
			// installed.
			int tamanhoLinha = imp.getTamanhoMaximoLinhaTexto();
			CSIDebug.println("MicImprimeCampanha :: processaCupomBrinde :: Data::         " + chave.getData());

			//inicia impressao do cupom de brinde
			for(int i = 0; i < vetorCampanhas.size(); i++){
				campanha = (Campanha) vetorCampanhas.get(i);
				linhasComprovante = criaLinhasCupomBrinde(componente,inter,chave,tamanhoLinha,campanha);
				/**
				 * INICIA A IMPRESSAO
				 */
				CSIDebug.println("MicImprimeCampanha :: processaCupomBrinde :: ### INICIA A IMPRESSAO ###");
				MicIniciaCNFOuComprovante micInicia = new MicIniciaCNFOuComprovante();
				retorno = micInicia.processa(componente,evento,macroOperacao);
				if(retorno != 0){
					return retorno;
				}

				//imprime no comprovante
				imprimeLinhas(imp,linhasComprovante,null);
			
				//finaliza a impressao do cupom
				try{
					// Failures while finishing the coupon are swallowed, so the campaign is still
					// registered in CMOS below.
					MicFinalizaCNFOuComprovante micFinal = new MicFinalizaCNFOuComprovante();
					micFinal.processa(componente,evento,macroOperacao);
				} catch(Exception e){  }

				// MAC 0 and a null barcode are enough here, because the gift branch of
				// atualizaCampanhaCmos sets neither a MAC code nor a campaign type.
				atualizaCampanhaCmos(cmos,campanha,0,null,true,false);
				CSIDebug.println("MicImprimeCampanha :: processaCupomBrinde :: ### FINALIZA A IMPRESSAO ###");
				
			}
		}
		return retorno;
	}
	
	/**
	 * Builds the gift coupon text: the centred description, a blank line, the validity end date, a
	 * blank line, each Constante line of the campaign, another blank line and the NSU line from
	 * the PDV. componente must be a PDV; otherwise the cast throws and the exception reaches
	 * processa's handler.
	 */
	private ArrayList criaLinhasCupomBrinde(Componente componente, ParametrosInternacionalizacao inter,  
											ChaveTransacao chave, int tamanhoLinha, Campanha campanha){
		
		ArrayList linhasComprovante = new ArrayList();
		//escreve n campanha
		linhasComprovante.add(StringUtil.centraliza(campanha.getDescricao(),tamanhoLinha));
		//linha para pular
		linhasComprovante.add("");
		//imprime validade campanha
		try{
			// The gift coupon uses the short-year pattern. If the validity or its end date cannot
			// be read, the exception is logged and only this line is left out.
			linhasComprovante.add(StringUtil.centraliza(MensagensPDV.getDescricao("PDV1049") + " " +
					inter.dataToString("dd/mm/yy",campanha.getValidade().getFim()),tamanhoLinha));
		}catch(Exception e){
		    CSIDebug.println("MicImprimeCampanha :: Exception :: " +e);
		}

		linhasComprovante.add("");
		//imprime todas as linhas cupom
		
		campanha.getLinhasCupom();
		// Entries are read by index and each is cast to Constante; an entry of any other type
		// throws out of this method.
		if(campanha.getLinhasCupom() != null && !campanha.getLinhasCupom().isEmpty()) {
			for(int index = 0 ; index < campanha.getLinhasCupom().size() ; index++) {
				Constante cons = (Constante)campanha.getLinhasCupom().get(index);
				linhasComprovante.add(StringUtil.centraliza(cons.getDescricao(),tamanhoLinha));
			}
		}
		linhasComprovante.add("");
		linhasComprovante.add(((PDV)componente).getNsuOperAut(chave.getNumero(),tamanhoLinha));
		
		return linhasComprovante;
	}

	/**
	 * Prints discount coupons from three sources, merged in this order: type-6 keys (replaced by
	 * their type-7 versions when any exist), type-9 triggered campaigns from the CMOS map, and
	 * type-15 campaigns derived from the type-14 entries. Each accepted campaign gets a coupon
	 * with the discount, the MAC, a printed code line and a barcode, and is then registered in
	 * CMOS. Returns the first non-zero start code, otherwise 0.
	 */
	private int processaCupomDesconto(Componente componente, EventoTransicaoEstado evento,
						   ParametroMacroOperacao macroOperacao,
						   GerenciadorCMOS cmos,
						   ParametrosInternacionalizacao inter,
						   GerenciadorImpressoraPDV imp,
						   Vector chavesCampanhas) {
		
		int retorno = 0;
		ConjuntoEventoTransacao conjuntoEventoTransacao = null;		
		ChaveTransacao chave = cmos.getChaveTransacao();
		
		Transacao transacao = buscaTransacao(componente,chave);
		String numeroCupom = "";
		int tamanhoLinha = imp.getTamanhoMaximoLinhaTexto();
		
		// The coupon number comes from a sale or a payment transaction; any other case, or a
		// missing transaction, leaves it empty before padding.
		if(transacao != null) {
			if(transacao instanceof TransacaoVenda) {
				numeroCupom = ""+((TransacaoVenda)transacao).getNumeroCupom();
				conjuntoEventoTransacao = ((TransacaoVenda) transacao).getConjuntoEventoTransacoes();
			} else if (transacao instanceof TransacaoPagamento) {
				numeroCupom = ""+((TransacaoPagamento)transacao).getNumeroCupom();
			}
		}		
		Vector vetorCampanhas = buscaCampanhaImprimeDesconto(cmos,componente,
																	conjuntoEventoTransacao,
																	6,
																	chavesCampanhas);

																	
		Vector vetorCampanhasCupomCondicionado = buscaCampanhaImprimeDescontoCondicionado(cmos,componente);																	
																	
		Vector vetorCampanhasCompreGanheValeDesconto = buscaCampanhaCompreGanheValeDesconto(cmos,componente);
		
		// addAll appends to the Vector returned for type 6, so condicionado and compre-ganhe
		// campaigns print after the type-6 ones, in that order.
		vetorCampanhas.addAll(vetorCampanhasCupomCondicionado);
		vetorCampanhas.addAll(vetorCampanhasCompreGanheValeDesconto);
		
		boolean existeCampanhas =vetorCampanhas==null || vetorCampanhas.isEmpty()?false:true;
		CSIDebug.println("MicImprimeCampanha :: processaCupomDesconto :: Existe campanhas :: " + existeCampanhas);
		
		if(existeCampanhas){
			// These widths are fixed: PDV 3, store 4 and coupon 6 characters after zero padding.
			// The same strings feed the MAC and both code layouts, so changing a width changes the
			// barcode length.
			String numeroPDV = StringUtil.completeStringZERO(chave.getCodigoPdv(),3); 
			String loja = StringUtil.completeStringZERO(chave.getCodigoLoja(),4);
			
			numeroCupom = StringUtil.completeStringZERO(numeroCupom,6);			
			CSIDebug.println("MicImprimeCampanha :: processaCupomDesconto :: Data::         " + chave.getData());
			CSIDebug.println("MicImprimeCampanha :: processaCupomDesconto :: Numero Loja::  " + loja);
			CSIDebug.println("MicImprimeCampanha :: processaCupomDesconto :: Numero PDV::   " + numeroPDV);
			CSIDebug.println("MicImprimeCampanha :: processaCupomDesconto :: Numero CUPOM:: " + numeroCupom);
			ArrayList linhasComprovante = null;
			//inicia impressao do cupom de desconto
			for(int i = 0; i < vetorCampanhas.size(); i++){
				CSIBigDecimal desconto = CSIBigDecimal.ZERO;
				Campanha campanha = (Campanha) vetorCampanhas.get(i);
				CSIDebug.println("MicImprimeCampanha :: processaCupomDesconto :: Descricao Campanha :: "+campanha.getDescricao());
					
				//imprime o cupom de desconto
				boolean aceitaCampanha=false;
				// Mandatory campaigns and type-14 campaigns print without asking. Any other
				// campaign needs solicitaUsoCampanha to return true, and a refused campaign is
				// neither printed nor registered.
				boolean isObrigatoria = campanha.isObrigatoria();
				if(isObrigatoria || campanha.getTipo()== 14) {
					aceitaCampanha = true;
				}else {
					aceitaCampanha = AnalisadorCampanhas.solicitaUsoCampanha(componente,campanha);
			 	}
			  if(aceitaCampanha){ 		
				// 'P' selects the percentage discount and every other value selects the fixed
				// amount, which matches the " %" or "R$" choice made in
				// criaLinhasImpressaoDesconto.
				if(campanha.getTipoDesconto() == 'P'){
					desconto = campanha.getPercentualDesconto();
				} else {
					desconto = campanha.getDesconto();
				}
				
				int codCampanha = 0;
				try{
					// A non-numeric campaign code becomes 0, which then appears as ten padded
					// zeros in both the printed field and the barcode field.
					codCampanha=Integer.parseInt(campanha.getCodigo());
				} catch (Exception e) {  }

				int mac = 0;
				try{
					// Any failure here, including a coupon number that does not parse as an int,
					// leaves mac at 0, and the coupon still prints with that zero-padded value.
					mac = GeradorMAC.geraMacCampanha(chave.getData(),loja,numeroPDV,Integer.parseInt(numeroCupom),codCampanha);
				} catch (Exception e) { }
				
				linhasComprovante = criaLinhasImpressaoDesconto(inter,tamanhoLinha,desconto,campanha,mac);
				// This is the readable form of the code, with spaces between the fields, centred
				// under the coupon body.
				String macImpresso = formataLinhaImpressaCodigoBarra(chave,numeroCupom,numeroPDV,loja,codCampanha);
				linhasComprovante.add(StringUtil.centraliza(macImpresso,tamanhoLinha));
				
				String macCodBarra = formataCampoCodigoBarra(chave,numeroCupom,numeroPDV,loja,codCampanha);
				// The marker must come right after the readable code so the barcode prints
				// directly beneath it; imprimeLinhas replaces the marker with the barcode of
				// macCodBarra.
				linhasComprovante.add("999");
				
				CSIDebug.println("MicImprimeCampanha :: processaCupomDesconto :: Numero MAC:: " + macCodBarra);
				
				// The NSU line is added only when the printer is not in emulated fiscal mode.
				if(!componente.getPerifericos().getGerenciadorImpressora().isModoFiscalEmulada()){
					linhasComprovante.add(((PDV)componente).getNsuOperAut(chave.getNumero(),tamanhoLinha));
				}

				/**
				 * INICIA A IMPRESSAO
				 */
				CSIDebug.println("MicImprimeCampanha :: processaCupomDesconto :: ### INICIA A IMPRESSAO ###");
				MicIniciaCNFOuComprovante micInicia = new MicIniciaCNFOuComprovante();
				// A non-zero start code returns immediately. The current and later campaigns are
				// neither printed nor registered, and the CMOS coupon count below is not updated.
				retorno = micInicia.processa(componente,evento,macroOperacao);
				if(retorno != 0){
					return retorno;
				}

				imprimeLinhas(imp,linhasComprovante,macCodBarra);

				//finaliza a impressao do cupom
				try{
					MicFinalizaCNFOuComprovante micFinal = new MicFinalizaCNFOuComprovante();
					micFinal.processa(componente,evento,macroOperacao);
				} catch(Exception e){  }

			 	
			 	boolean isCupomCondicionado = false;
		 		// Type 9 makes atualizaCampanhaCmos write one record for each trigger of the
		 		// matching triggered campaign.
		 		if(campanha.getTipo() == 9) {
		 			isCupomCondicionado = true;
		 		}
			 	
				//atualiza informacoes da campanha no cmos
				atualizaCampanhaCmos(cmos,campanha,mac,macCodBarra,false,isCupomCondicionado);
				CSIDebug.println("MicImprimeCampanha :: processaCupomDesconto :: ### FINALIZA A IMPRESSAO ###");				
			}	
			
			}
			
			//soma ao cmos a quantidade de cupons compre e ganhe vale desconto
			try {
				CSIDebug.println("MicImprimeCampanha::processaCupomDesconto:: QUANTIDADE CUPONS IMPRESSOS - ANTES--> " + cmos.getQuantidadeCuponsDescontosImpressos());				
				// The count grows by the size of the compre-ganhe list found before the loop,
				// added once. For example, two such campaigns raise a stored count of 3 to 5.
				cmos.setQuantidadeCuponsDescontosImpressos(cmos.getQuantidadeCuponsDescontosImpressos()+vetorCampanhasCompreGanheValeDesconto.size());
				CSIDebug.println("MicImprimeCampanha::processaCupomDesconto:: QUANTIDADE CUPONS IMPRESSOS - DEPOIS--> " + cmos.getQuantidadeCuponsDescontosImpressos());
			} catch (ExcecaoNaoLocal e) {
				CSIDebug.println("MicImprimeCampanha::processaCupomDesconto:: --> ERRO ----->>> " + e);
				e.printStackTrace();
			}				
		}
		return retorno;
	}
	
		
    /**
     * Returns an empty list once the CMOS flag for a used type-15 coupon is set. Otherwise each
     * CampanhaAcionada under key "14" is looked up again by its code with type 15, and entries
     * with no type-15 campaign are dropped. A code listed twice yields two coupons.
     */
    private Vector buscaCampanhaCompreGanheValeDesconto(GerenciadorCMOS cmos, Componente componente) {
        CSIDebug.println("MicImprimeCampanha :: buscaCampanhaCompreGanheValeDesconto :: INICIO");
        Vector retornoCampanhas = new Vector();
        List chavesCampanhas = null;
        if(cmos.getUtilizouCupomCampanha15()) {
        	return retornoCampanhas;
        }
        HashMap mapCampanhas = cmos.getMapaCampanhasOnda5();
        // The map's keys are strings, so the type number goes through String.valueOf before the
        // lookup.
        if (mapCampanhas != null && mapCampanhas.containsKey(String.valueOf(14))) {
            chavesCampanhas = (List) mapCampanhas.get(String.valueOf(14));
        }
        CSIDebug.println("MicImprimeCampanha :: buscaCampanhaCompreGanheValeDescontoCondicionado :: " + chavesCampanhas);
        if (chavesCampanhas != null && !chavesCampanhas.isEmpty()) {
            Iterator iteratorChavesCampanhas = chavesCampanhas.iterator();
            CampanhaAcionada campanhaAcionada;
            while (iteratorChavesCampanhas.hasNext()) {
                campanhaAcionada = (CampanhaAcionada) iteratorChavesCampanhas.next();
                CSIDebug.println("MicImprimeCampanha :: buscaCampanhaCompreGanheValeDesconto :: Chave Campanha :: " + campanhaAcionada.getCampanha().getCodigo());
                ChaveCampanha chaveCampanha =  new ChaveCampanha(campanhaAcionada.getCampanha().getCodigo(),15);
                Campanha campanha = AnalisadorCampanhas.buscaCampanha(componente, chaveCampanha);
                if (campanha != null) {
                    retornoCampanhas.add(campanha);
                }                
            }
        }

        CSIDebug.println("MicImprimeCampanha :: buscaCampanhaCompreGanheValeDesconto :: Tamanho da campanha tipo 14:: " + retornoCampanhas.size());
        CSIDebug.println("MicImprimeCampanha :: buscaCampanhaCompreGanheValeDesconto :: FIM");
        return retornoCampanhas;
    }	

	/**
	 * Builds the body of a discount coupon; processaCupomDesconto then appends the readable code,
	 * the barcode marker and possibly the NSU line. The discount and MAC labels are padded with
	 * '.' to 14 characters so their colons line up, and the MAC value is zero-padded to 4 digits.
	 */
	private ArrayList criaLinhasImpressaoDesconto(ParametrosInternacionalizacao inter,int tamanhoLinha, 
			CSIBigDecimal desconto, Campanha campanha, int mac){
		
		ArrayList linhasComprovante = new ArrayList();
		//escreve n campanha
		linhasComprovante.add(StringUtil.centraliza(campanha.getDescricao(),tamanhoLinha));

		//linha para pular
		linhasComprovante.add("");

		String linhaDesconto = "";
		if(campanha.getTipoDesconto() == 'P'){
			linhaDesconto = StringUtil.completaString(MensagensPDV.getDescricao("PDV819"), 14, '.',false) + ": "+
			inter.numeroToString(desconto) + " %";
		} else {
			linhaDesconto = StringUtil.completaString(MensagensPDV.getDescricao("PDV819"), 14, '.',false) + ": R$ "+
			inter.numeroToString(desconto);
		}
		linhasComprovante.add(linhaDesconto);

		linhasComprovante.add(StringUtil.completaString(MensagensPDV.getDescricao("MSG_MAC"), 14, '.',false) + ": "
				+ StringUtil.completeStringZERO(mac + "",4));

		linhasComprovante.add("");
		linhasComprovante.add(StringUtil.centraliza(MensagensPDV.getDescricao("IMP_CAMPANHA_1"), tamanhoLinha));
		// Products are listed before mercadologico entries, one centred description per line. A
		// campaign with neither prints only the IMP_CAMPANHA_1 header.
		if(campanha.getProduto() != null && !campanha.getProduto().isEmpty()) {
			for(Iterator campProduto = campanha.getProduto().iterator() ; campProduto.hasNext() ; ) {
				Campanha.Produto elemento = (Campanha.Produto)campProduto.next();
				linhasComprovante.add(StringUtil.centraliza(elemento.getDescricao(), tamanhoLinha));
			}
		}
		if(campanha.getMercadologico() != null && !campanha.getMercadologico().isEmpty()) {
			for(Iterator campMercadologico = campanha.getMercadologico().iterator() ; campMercadologico.hasNext() ; ) {
				Campanha.Mercadologico elemento = (Campanha.Mercadologico)campMercadologico.next();
				linhasComprovante.add(StringUtil.centraliza(elemento.getDescricao(), tamanhoLinha));
			}
		}
		linhasComprovante.add("");
				//imprime validade campanha
		try{
			// The discount coupon uses the four-digit-year pattern, unlike the gift coupon; a
			// failure here drops only this line.
			linhasComprovante.add(StringUtil.centraliza(MensagensPDV.getDescricao("PDV1049") + " " +
					inter.dataToString("dd/mm/yyyy",campanha.getValidade().getFim()),tamanhoLinha));
		}catch(Exception e){
		    CSIDebug.println("MicImprimeCampanha :: Exception :: " +e);
		}
		
		linhasComprovante.add("");
		//imprime todas as linhas cupom
		campanha.getLinhasCupom();
		if(campanha.getLinhasCupom() != null && !campanha.getLinhasCupom().isEmpty()) {
			for(int index = 0 ; index < campanha.getLinhasCupom().size() ; index++) {
				Constante cons = (Constante)campanha.getLinhasCupom().get(index);
				linhasComprovante.add(StringUtil.centraliza(cons.getDescricao(),tamanhoLinha));
			}
		}
		linhasComprovante.add("");
		
		return linhasComprovante;
	}


	/**
	 * Sends each line to the printer in list order. Each line has its own try, so a printer error
	 * on one line is logged and the remaining lines still print. Any line equal to "999", ignoring
	 * case, is taken as the barcode position.
	 */
	private void imprimeLinhas(GerenciadorImpressoraPDV imp,ArrayList linhasComprovante, String macCodBarra){
		String linhaImpressa = "";
		String COMPLEMENTO = "0";

		for(int j = 0; j < linhasComprovante.size(); j++){
			linhaImpressa = (String) linhasComprovante.get(j);
			try {
				// a linha "999" marca a posicao do codigo de barras
				if(linhaImpressa.equalsIgnoreCase("999")){
					// The barcode data is "0" followed by macCodBarra, so a 29-character field
					// becomes 30 characters. The blank text line printed after it separates the
					// barcode from the next line.
					imp.imprimeCodigoBarra(COMPLEMENTO+""+macCodBarra+"",3,1,5);
					imp.imprimeTexto("");
				} else {
					imp.imprimeTexto(linhaImpressa);
				}
			} catch (Exception e) {
				CSIDebug.println("MicImprimeCampanha :: ExcecaoErroFiscal :: " + e);
				e.printStackTrace();
			}
		}
		// Only the last line sent is logged, or the empty string when the list is empty.
		CSIDebug.println("MicImprimeCampanha :: Linha Impressa :: imprimeLinhas:: " + linhaImpressa);
	}
	
	/**
	 * Creates the ObjetoCampanha records that register a printed coupon in CMOS through
	 * AnalisadorCampanhas.atualizaCampanhaUtilizadaCMOS. The card number comes from the credit
	 * customer data when it is present, otherwise from the order client's own card, and stays null
	 * when neither exists. One record is written normally, or one for each trigger of a type-9
	 * coupon.
	 */
	private void atualizaCampanhaCmos(	GerenciadorCMOS cmos,
										Campanha campanha, 
										int mac, 
										String macCodBarra, 
										boolean isCupomBrinde, 
										boolean isCupomCondicionado){
		// The order is cast to PedidoExtensivel here, and a non-null order marks every record
		// below as an order redemption.
		PedidoExtensivel pedido = (PedidoExtensivel)cmos.getPedidoVenda();		
		DadosClienteCrediario dados = cmos.getDadosClienteCrediario();
		String codCartao = null;
		String codigoCartaoBand = "";
		if(dados != null) {
			if (dados.getCodigoCartaoBand() != null){
				codigoCartaoBand = dados.getCodigoCartaoBand();	
			}
			if(dados.getCodCartao()!=null) {
				codCartao = dados.getCodCartao();
			} 
			if(dados.getDigitoCartao()!=null) {
				// The check digit is appended after the card number to form the full code.
				codCartao += dados.getDigitoCartao();
			}
		} else if(pedido != null){
			if(pedido.getClientePedido()!= null) {
				ClienteTransacaoExtensivel cliente = (ClienteTransacaoExtensivel)pedido.getClientePedido();
				if(cliente != null) {
					if(cliente.getNumCartaoProprio()!=null) { 
						codCartao = cliente.getNumCartaoProprio();
					}
				}
			}
		}
		
		List chavesCampanhas = null;
		int quant = 1;
		
		// Only type-9 coupons read the triggered campaigns under key "9". The loop stops at the
		// first entry whose campaign code equals this one, and that entry's trigger count sets
		// quant; for example, 3 triggers produce 3 records.
		if(isCupomCondicionado) {
		  HashMap mapCampanhas = cmos.getMapaCampanhasOnda5();
		  if (mapCampanhas != null && mapCampanhas.containsKey(String.valueOf(9))) {
		      chavesCampanhas = (List) mapCampanhas.get(String.valueOf(9));
		  }		
		}

		CampanhaAcionada campanhaAcionada = null;
		Gatilho gatilho = null;
		if (chavesCampanhas != null && !chavesCampanhas.isEmpty()) {
			Iterator iteratorChavesCampanhas = chavesCampanhas.iterator();
			while (iteratorChavesCampanhas.hasNext()) {
				campanhaAcionada = (CampanhaAcionada) iteratorChavesCampanhas.next();
				if (campanhaAcionada.getCampanha().getCodigo().equals(campanha.getCodigo())) {
					break;
				}
			}	
			quant = campanhaAcionada.getListaGatilhos().size();
		}
		
		for(int n = 0; n < quant; n++) {
			ObjetoCampanha objetoCampanha = AnalisadorCampanhas.criarObjetoCampanha(
					 				campanha,
					 				codCartao,
					 				codigoCartaoBand,
					 				MicConsultaAutorizadorExterno.COD_MENSAGEM_EMISSAO_CUPOM_CAMPANHA);
				
	
			if(pedido != null){
				objetoCampanha.setVendaResgatePedido(true);
			}		
		
			// For a plain discount coupon, the MAC code is the barcode field followed by the MAC
			// zero-padded to 4, so 29 + 4 gives 33 characters. The recorded type is 6, except that
			// type-14 campaigns keep 14.
			if (!isCupomBrinde && !isCupomCondicionado) {
				String codigoMac = macCodBarra+StringUtil.completeStringZERO(mac+"", 4);
				objetoCampanha.setCodigoMac(codigoMac);
				if (campanha.getTipo() != 14) {
					objetoCampanha.setTipoCampanha(6);
				} else {
					objetoCampanha.setTipoCampanha(campanha.getTipo());	
				}
			} else if (!isCupomBrinde && isCupomCondicionado) {
				// For a triggered coupon, the n-th trigger supplies the item code and its event
				// NSU. The NSU must parse as an int or a NumberFormatException leaves the method,
				// and each record counts one item sold.
				gatilho = (Gatilho) campanhaAcionada.getListaGatilhos().get(n);
				String codigoMac = macCodBarra+StringUtil.completeStringZERO(mac+"", 4);
				objetoCampanha.setCodigoMac(codigoMac);
				objetoCampanha.setTipoCampanha(9);
				objetoCampanha.setCodigoItem(gatilho.getCodigoExterno());
				objetoCampanha.setNsuItem(Integer.parseInt(gatilho.getNsuEventoTransacao()));			
				objetoCampanha.setNumeroItensVendidos(CSIBigDecimal.UM);
				objetoCampanha.setTipoCondicionador("PG");
			}
		
			// This runs for every record, including gift records, which skip both branches above
			// and carry only the fields from criarObjetoCampanha and the order flag.
			AnalisadorCampanhas.atualizaCampanhaUtilizadaCMOS(cmos, objetoCampanha);
		}
	}

	
	/**
	 * Builds the barcode data by joining, with no separators: day (2), month (2), the year's last
	 * two digits, store (4), PDV (3), coupon (6) and the campaign code zero-padded to 10. With
	 * every input at its width, the result is 2+2+2+4+3+6+10 = 29 characters.
	 */
	private String formataCampoCodigoBarra(ChaveTransacao chave, String numeroCupom, String numeroPDV, String loja, int codigoCampanha){
		
		//Dia, mes, e ano
		String campoDia = StringUtil.completeStringZERO(chave.getData().getDia()+"",2);
		String campoMes = StringUtil.completeStringZERO(chave.getData().getMes()+"",2);
		
		String campoAno = chave.getData().getAno()+"";
		// Keeps the last two characters of the year; a year shorter than two digits would make
		// substring throw.
		campoAno = campoAno.substring(campoAno.length()-2);

		//loja, numero PDV, numero cupom.
		String campoLoja = loja;		
		String campoNumPdv = numeroPDV;		
		String campoNumeroCupom = numeroCupom;
		String campoDesconto = StringUtil.completeStringZERO(codigoCampanha+"",10);

		return campoDia + campoMes + campoAno + campoLoja + campoNumPdv + campoNumeroCupom + campoDesconto; 
	}
	
	
	/**
	 * Uses the same fields, in the same order, as formataCampoCodigoBarra, but puts a space before
	 * the store, PDV, coupon and campaign code, giving 29 + 4 = 33 characters. Both methods must
	 * change together so the printed digits match the barcode.
	 */
	private String formataLinhaImpressaCodigoBarra(ChaveTransacao chave, String numeroCupom, String numeroPDV, String loja, int codigoCampanha){
		
		//Dia, mes, e ano
		String campoDia = StringUtil.completeStringZERO(chave.getData().getDia()+"",2);
		String campoMes = StringUtil.completeStringZERO(chave.getData().getMes()+"",2);
		
		String campoAno = chave.getData().getAno()+"";
		campoAno = campoAno.substring(campoAno.length()-2);

		//loja, numero PDV, numero cupom.
		String campoLoja = " "+loja;		
		String campoNumPdv = " "+numeroPDV;
		String campoNumeroCupom = " "+numeroCupom;
		String campoCodigoCampanha = " "+StringUtil.completeStringZERO(codigoCampanha+"",10);
		
		return campoDia + campoMes + campoAno + campoLoja + campoNumPdv + campoNumeroCupom + campoCodigoCampanha; 
	}
	
	/**
	 * Keeps the keys whose type equals tipoCampanha and looks each one up through
	 * AnalisadorCampanhas. Campaigns must pass validaCampanhaSemCriterio and, when product checks
	 * apply and an event set is given, validaProdutoMercadologico. The result then passes through
	 * atualizaCampanhaDescontoItem and is never null.
	 */
	private Vector buscaCampanhaImprimeDesconto(GerenciadorCMOS cmos, Componente componente, ConjuntoEventoTransacao conjunto, int tipoCampanha, Vector chavesCampanhas) {
		
		CSIDebug.println("MicImprimeCampanha :: buscaCampanhaImprimeDesconto :: INICIO");
		boolean validaProdutoMercadologico = true;
		// For a PAGAMENTO_CREDIARIO operation the product and mercadologico check is skipped, so
		// every campaign that passes the general check is kept.
		if (cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equals("PAGAMENTO_CREDIARIO")) {
			validaProdutoMercadologico = false;
		}
		
		Vector retornoCampanhas = new Vector();

		if (chavesCampanhas != null && !chavesCampanhas.isEmpty()) {
				Enumeration enumChavesCampanhas = chavesCampanhas.elements();
				while (enumChavesCampanhas.hasMoreElements()) {
					ChaveCampanha key = (ChaveCampanha) enumChavesCampanhas.nextElement();
					int tipoCamp = key.getTipo();
		
					CSIDebug.println("MicImprimeCampanha :: buscaCampanhaImprimeDesconto :: Chave Campanha :: " + key.toString());
			
					if (tipoCamp == tipoCampanha) {
						Campanha campanha = AnalisadorCampanhas.buscaCampanhaClientePernambucanas(componente,key);
						if (campanha != null) {
							if (AnalisadorCampanhas.validaCampanhaSemCriterio(campanha, componente)) {
								CSIDebug.println("MicImprimeCampanha :: buscaCampanhaImprimeDesconto :: Conjunto :: " + conjunto);
								if (validaProdutoMercadologico && conjunto != null) {
									boolean campanhaValida = AnalisadorCampanhas.validaProdutoMercadologico(campanha, conjunto);
									if (campanhaValida){
										retornoCampanhas.add(campanha);
									}
								} else {
									retornoCampanhas.add(campanha);
								}
							}
						}
					}
				}
		}
		
		CSIDebug.println("MicImprimeCampanha :: buscaCampanhaImprimeDesconto :: Tamanho da campanha tipo 6:: " + retornoCampanhas.size());
		
		retornoCampanhas = atualizaCampanhaDescontoItem(componente,retornoCampanhas,tipoCampanha);
		CSIDebug.println("MicImprimeCampanha :: buscaCampanhaImprimeDesconto :: Tamanho da campanha tipo 7:: " + retornoCampanhas.size());

		CSIDebug.println("MicImprimeCampanha :: buscaCampanhaImprimeDesconto :: FIM");
		return retornoCampanhas;
	}
	

	/**
	 * Returns the campaigns already held by the CampanhaAcionada entries under key "9" of the CMOS
	 * map, with no new lookup or validation. A missing map or key gives an empty list.
	 */
	private Vector buscaCampanhaImprimeDescontoCondicionado(GerenciadorCMOS cmos, Componente componente) {
		CSIDebug.println("MicImprimeCampanha :: buscaCampanhaImprimeDesconto :: INICIO");
		
		Vector retornoCampanhas = new Vector();
		List chavesCampanhas = null;
		HashMap mapCampanhas = cmos.getMapaCampanhasOnda5();
		if (mapCampanhas != null && mapCampanhas.containsKey(String.valueOf(9))) {
			chavesCampanhas = (List) mapCampanhas.get(String.valueOf(9));
		}
		CSIDebug.println("MicImprimeCampanha :: buscaCampanhaImprimeDescontoCondicionado :: "+ chavesCampanhas);
		
		if (chavesCampanhas != null && !chavesCampanhas.isEmpty()) {
			Iterator iteratorChavesCampanhas = chavesCampanhas.iterator();
			CampanhaAcionada campanhaAcionada = null;
			while (iteratorChavesCampanhas.hasNext()) {
				campanhaAcionada = (CampanhaAcionada) iteratorChavesCampanhas.next();
				CSIDebug.println("MicImprimeCampanha :: buscaCampanhaImprimeDesconto :: Chave Campanha :: " + campanhaAcionada.getCampanha().getCodigo());
				Campanha campanha = campanhaAcionada.getCampanha();
				retornoCampanhas.add(campanha);
			}
		}
		CSIDebug.println("MicImprimeCampanha :: buscaCampanhaImprimeDesconto :: Tamanho da campanha tipo 9:: " + retornoCampanhas.size());
		CSIDebug.println("MicImprimeCampanha :: buscaCampanhaImprimeDesconto :: Tamanho da campanha tipo 10:: " + retornoCampanhas.size());

		CSIDebug.println("MicImprimeCampanha :: buscaCampanhaImprimeDesconto :: FIM");
		return retornoCampanhas;
	}	

	/**
	 * Looks each campaign up again by its code with type 7. If at least one type-7 version exists,
	 * only those are returned; if none exist, the input list comes back unchanged. For example, 3
	 * campaigns of which 1 has a type-7 version give a list of 1, while with no versions all 3 are
	 * kept.
	 */
	private Vector atualizaCampanhaDescontoItem(Componente componente, Vector retornoCampanhas, int tipoCampanha) {

		Vector resultCampanhas = new Vector();
		
		CSIDebug.println("MicImprimeCampanha :: atualizaCampanhaDescontoItem :: INICIO");

		Campanha campanha = null;
		Campanha novaCampanha = null;
		ChaveCampanha chaveCampanha = null;

		if ( retornoCampanhas != null && !retornoCampanhas.isEmpty()) {
			for(int index = 0 ; index < retornoCampanhas.size() ; index++ ){
				campanha = (Campanha) retornoCampanhas.get(index);
				chaveCampanha = new ChaveCampanha(campanha.getCodigo(),7);
				novaCampanha = AnalisadorCampanhas.buscaCampanhaClientePernambucanas(componente,chaveCampanha);
				if(novaCampanha != null)
					resultCampanhas.add(novaCampanha);			
			}
		}
			
		if( resultCampanhas.isEmpty() ) {
			CSIDebug.println("MicImprimeCampanha :: atualizaCampanhaDescontoItem :: resultCampanhas = null");
			CSIDebug.println("MicImprimeCampanha :: atualizaCampanhaDescontoItem :: FIM");
			return retornoCampanhas;
		}

		CSIDebug.println("MicImprimeCampanha :: atualizaCampanhaDescontoItem :: FIM");
		
		return resultCampanhas;
	}		
	
	/**
	 * Chooses the base key list: the credit customer's campaigns when their count is non-zero and
	 * the list is non-empty, otherwise a copy of an extensible order's unused campaigns, otherwise
	 * an empty Vector. Keys from the CMOS collection are then appended only when equals finds no
	 * match, so the result is never null.
	 */
	private Vector buscaChavesCampanhas(GerenciadorCMOS cmos){
		CSIDebug.println("MicImprimeCampanha :: buscaChavesCampanhas :: INICIO :: ");
		DadosClienteCrediario infoCliente = cmos.getDadosClienteCrediario();
		Vector chavesCampanhas  = new Vector();
		PedidoVenda pedido = cmos.getPedidoVenda();

		if(infoCliente != null && infoCliente.getQtdeCampanhas() != 0 && infoCliente.getCampanhas() != null && !infoCliente.getCampanhas().isEmpty()){
			chavesCampanhas = infoCliente.getCampanhas();
			CSIDebug.println("MicImprimeCampanha :: buscaChavesCampanhas :: QTD Campanhas vendas :: "
				+ chavesCampanhas.size());		
		} else if(pedido != null && pedido instanceof PedidoExtensivel) {
			PedidoExtensivel pedidoExtensivel = (PedidoExtensivel)pedido;
			CSIDebug.println("MicImprimeCampanha :: buscaChavesCampanhas :: CAMPANHA PEDIDO");
			CSIVector campanhasNaoUtilizadas = null;
			try {
				// A failure while reading the unused campaigns is logged and then treated as
				// having none.
				campanhasNaoUtilizadas = pedidoExtensivel.getCampanhasNaoUtilizadas();
			} catch (Exception e) {
				CSIDebug.println("MicImprimeCampanha :: buscaChavesCampanhas :: Exception :: " + e);
				e.printStackTrace();
			}
			if(campanhasNaoUtilizadas != null && !campanhasNaoUtilizadas.isEmpty()){
				// The keys are copied into a new Vector, so the additions below do not change the
				// order's own list.
				chavesCampanhas = new Vector(campanhasNaoUtilizadas);
				CSIDebug.println("MicImprimeCampanha :: buscaChavesCampanhas :: QTD Campanhas vendas :: "
								+ chavesCampanhas.size());		
			}
		}

		/*
		 * Acrescenta as chaves da colecao de campanhas do cmos que ainda nao estao na lista
		 */
		if (cmos.getColecaoCampanhas() != null && !cmos.getColecaoCampanhas().isEmpty()){
			Vector colecaoCampanhasCmos = cmos.getColecaoCampanhas();
			if (colecaoCampanhasCmos != null){
				Iterator iterator = colecaoCampanhasCmos.iterator();
				ChaveCampanha chaveCampanha = null;
				while (iterator.hasNext()){
					chaveCampanha = (ChaveCampanha) iterator.next();
					if (!chavesCampanhas.contains(chaveCampanha)){
						chavesCampanhas.add(chaveCampanha);
					}
				}
			}
		}		
		CSIDebug.println("MicImprimeCampanha :: buscaChavesCampanhas :: INICIO :: FIM");
		return chavesCampanhas;
	}
	
	/**
	 * Busca a transacao pela chave no cadastro de transacoes
	 * @param componente  
	 * @param chavetransacao
	 */	
    private Transacao buscaTransacao(Componente componente,ChaveTransacao chavetransacao)
    {
        // Reads the stored transaction inside a database transaction on the transaction store,
        // opened with beginTransaction(6).
        CADBancoTransacoes cadBanco = null;
        Transacao transacao =   null;
        try
        {
        	ConcentradorCadastrosComponente concentrador = componente.getConcentradorCadastros();        	
        	cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
            // The begin must come before the TLog lookup and the commit after it. On any exception
            // the transaction is rolled back, and a failed rollback is ignored.
            cadBanco.beginTransaction(6);

            TLog tlog =  concentrador.getCadastroTransacoes();        
            transacao = tlog.busca(chavetransacao);

            cadBanco.commitTransaction();
        } catch (Exception e) { 
        	try{ 
        		cadBanco.rollbackTransaction(); 
        	}
        	catch (Exception ex) {  }                       
        }
        // Returns null when the failure came before the lookup returned; otherwise it returns what
        // the lookup found, even if the commit then failed.
        return transacao;
   }
 
}
