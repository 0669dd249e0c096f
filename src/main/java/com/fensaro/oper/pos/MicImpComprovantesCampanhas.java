/*
 * Prints campaign vouchers at the point of sale and records one campaign event for each campaign
 * that printed. processa does nothing unless the USA_CAMPANHAS general parameter reads as true and
 * the component is a PDV. It then walks the campaigns held by the CMOS manager and handles only
 * prize types 2, 3, 4 and 6. For each such campaign it loads the print layout through
 * recuperaLayout, which stores the layout in the shared layout field that processa reads straight
 * afterwards, so that call must come first. It sorts the campaign's lines and appends voucher and
 * MAC lines. atualizaCamposLinhas then copies those lines into the layout's pageable dictionary
 * array, and the inherited imprimeLayout prints them. Every MAC generated for the campaign goes
 * into an EventoCampanha, which is added to the CMOS event set. Failures are reported through
 * trataExcecaoMic: processa returns 2, recuperaLayout returns 1 and recuperaMoeda returns null.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.campanhas.AnalisadorCampanhas;
import com.fensaro.info.campanhas.Campanha;
import com.fensaro.info.campanhas.ConjuntoCampanha;
import com.fensaro.info.constantes.AcumuladoresNaoFiscais;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.constantes.TiposLayout;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.layoutsImpressao.ConjuntoComponentesLayout;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroPlanoRecMoeda;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.ObjetoClonavel;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.EventoCampanha;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dictionaries.Campo;
import com.fensaro.services.dictionaries.CampoArray;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.CampoComposto;
import com.fensaro.services.dictionaries.CampoUnitario;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.dictionaries.ConjuntoCampoUnitario;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIVector;
import com.fensaro.util.GeradorMAC;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Microprocesso para emissao dos comprovantes das campanhas.
 * 
 * @stereotype MICRO_OPERACIONAL
 */

public class MicImpComprovantesCampanhas extends MicImpComprovantes {
    
    /**
     * Key of the non-fiscal accumulator for vouchers. Its description is checked against the
     * CMOS's valid accumulators and passed unchanged to every imprimeLayout call.
     */
    private static final String COMPROVANTES = "ANF03";
    
    /**
     * Key of the display message the operator must acknowledge when the voucher accumulator is not
     * among the valid ones.
     */
    private static final String ANF_NAO_INCLUIDO = "PDV267";
    
    /**
     * Written only by recuperaLayout when the layout lookup succeeds and read by processa right
     * after that call. A failed lookup leaves whatever value was stored before.
     */
    private Layout layout = null;
    
	/**
	 * Error code given to trataExcecaoMic when the layout registry has no object for the campaign
	 * layout key.
	 */
	private static final String LAYOUT_NAO_ENCONTRADO = "PDV160";
	
	/**
	 * Name of the unit field, inside the pageable array's composite structure, that receives each
	 * line's text in atualizaCamposLinhas.
	 */
	private static final String GENERICO_1 = "GENERICO_1";
	
	/**
	 * Dictionary array field filled by atualizaCamposLinhas. It is touched only when the layout
	 * components contain a key with this same name.
	 */
	private static final String VET_GEN_PAGINAVEL = "VET_GEN_PAGINAVEL";
    
    

    /**
     * Executa a acao. Imprime os cupons das campanhas atingidas e, para cada
     * campanha impressa, cria um evento campanha com o(s) MAC(s) gerado(s) e
     * o coloca na cmos.
     * 
     * @param comp
     *                          Componente de mais alto nivel no processo.
     * @param ev
     *                          Evento.
     * @param mo
     *                          Macro-operac computada.
     * @return 0 em caso de sucesso, 2 em caso de erro.
     * @throws ExcecaoNaoLocal
     *                                   Throwable
     */
    public int processa(Componente comp, EventoTransicaoEstado ev,
            ParametroMacroOperacao mo) throws ExcecaoNaoLocal {
        
        /* Para testar se o sistema usa campanhas ou nao */
        boolean usaCampanhas = Boolean
                .valueOf(ParametrosGeraisPDV.getDescricao("USA_CAMPANHAS")
                        .trim()).booleanValue();
        
        // Boolean.valueOf yields true only for the text "true" in any letter case, so any other
        // value of the parameter makes processa return 0 without printing anything.
        if (!usaCampanhas) {
            return 0;
        }
        /* final do tratamento */
        
	final int MAXIMO=30;
	
        
        // Only a PDV supplies the data movement date and dictionary used below. Any other
        // component is reported as an invalid cast with ERRO18 and processa returns 2.
        if (comp instanceof PDV) {
            PDV pdv = (PDV) comp;
            // The CMOS manager holds the sale state read and updated here: campaigns, transaction
            // events, totals, discount tables, the event counter and the pending voucher count.
            GerenciadorCMOS gCMOS = (GerenciadorCMOS) comp.getPerifericos()
                    .getCmos();
            // The peripheral controller gives access to the printer manager and is also used for
            // the blocking operator prompt when the accumulator check fails.
            ControladorPerifericos cp = comp.getPerifericos();
            GerenciadorImpressoraPDV imp = cp
                    .getGerenciadorImpressora();
            Dicionario dic = pdv.getDicionario();
            // Reassigned from the loaded layout for each qualifying campaign and handed to
            // atualizaCamposLinhas to decide whether the pageable array exists.
            ConjuntoComponentesLayout comps = null;
            
            /* Onde as campanhas ficam salvas */
            ConjuntoCampanha conjuntoCampanhas = gCMOS
                    .getConjuntoCampanhas();
            
            // When the CMOS has no campaign set, the else branch only logs it and processa still
            // returns 0.
            if (conjuntoCampanhas != null) {
               
                // When overlap discounts are enabled, the CMOS overlap table is passed to the
                // sold-items analysis and to the coupon counts. Otherwise null is passed in both
                // places.
                boolean temDesctoSobreposicao = Boolean.valueOf(
                        ParametrosGeraisPDV.getDescricao(
                                "DESCONTO_EM_SOBREPOSICAO").trim())
                        .booleanValue();
                Hashtable desctosSobreposicao = null;
                if (temDesctoSobreposicao) {
                    desctosSobreposicao = gCMOS.getDescontosSobreposicao();
                }
                // The enumeration is taken before the accumulator check. It is only consumed by
                // the loop further down if that check passes.
                Enumeration enumerationCampanhas = conjuntoCampanhas
                        .elementos();
                CSIDebug.println("MicImpComprovantesCampanhas::processa->quantCampanhas: "+ conjuntoCampanhas.tamanho());
                // Number formatting for voucher values comes from the component configuration's
                // internationalization parameters.
                ParametrosInternacionalizacao inter = comp.getConfiguracao()
                .getParametroInternacionalizacao();


                // forma and comprovantes are read once and reused for every voucher printed in
                // this call.
                String forma = ParametrosGeraisPDV.getDescricao("COMPROVANTE");
                String comprovantes = AcumuladoresNaoFiscais.getDescricao(COMPROVANTES);
                // The accumulators accepted by the printer, as recorded in the CMOS. The inherited
                // validaANF compares the voucher accumulator against this list.
                String[] anfs = gCMOS.getAcumuladoresValidos();                
                
                /* Tabela com cabecas de linhas e valores vendidos do cupom */
                Hashtable vendidos = AnalisadorCampanhas.itensVendidos(gCMOS.getConjuntoEventoTransacao(), desctosSobreposicao);
                               
                
                // The check runs before any campaign is examined. A missing accumulator therefore
                // blocks every voucher, even when no campaign has a handled prize type.
                if (!validaANF(comprovantes, anfs)) {
                    TransacaoErroRN transacaoErro = TransacaoErroRN
                    .getTransacao("ANF nao incluido na impressora",
                            new ExcecaoDadoInvalido(), comp
                            .getEstadoMacroOperacao(),
                            new String[] { getClass().getName() }, comp
                            .getNumeroTransacao(), comp
                            .getConfiguracao()
                            .getNumeroComponente(), comp
                            .getConfiguracao()
                            .getCodigoLoja());
                    // The business-rule error is logged first, and then the operator has to
                    // acknowledge the message on the display.
                    comp.trataExcecaoMic(transacaoErro);
                    
                    
                    // A display or keyboard failure during the prompt is reported separately with
                    // ERRO9. Either way processa returns 2.
                    try {
                        cp.esperaVolta(MensagensPDV.getDescricao(ANF_NAO_INCLUIDO), "", "");
                    } catch (ExcecaoNaoLocal e) {
                        TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos
                        .getTransacao(
                                "Erro ocorrido no Display ou Teclado",
                                e, comp.getEstadoMacroOperacao(),
                                new String[] { getClass().getName() },
                                getNumeroTransacao(comp), comp
                                .getConfiguracao()
                                .getNumeroComponente(), comp
                                .getConfiguracao()
                                .getCodigoLoja());
                        comp.trataExcecaoMic(transacaoErro1, "ERRO9");
                    }                    
                    
                    // No campaign events are added and the CMOS event set is not written back on
                    // this path.
                    return 2;
                }
                
                /* Eventos campanha ja registrados na CMOS */
                ConjuntoEventoTransacao conjuntoEventoCampanhas = gCMOS
                        .getConjuntoEventoCampanha();
                
                /*
                 * Percorre as campanhas, emitindo os cupons das que tem
                 * um dos tipos de premio tratados aqui
                 */
                
                while (enumerationCampanhas.hasMoreElements()) {
                    // Campaigns are processed in the order the CMOS set enumerates them. Each one
                    // gets its own flags, MAC list and sorted copy of its lines.
                    Campanha campanha = (Campanha) enumerationCampanhas
                            .nextElement();
                    
                    /* Se eh verdadeira, tem que colocar um evento na cmos */
                    boolean deveColocarEventoNaCMOS = false;
                    // Declared inside the loop, so it starts false for every campaign.
                    boolean bonificacaoJaImpressa = false;
                    
                    // Only prize types 2, 3, 4 and 6 (named in the inline comments) print
                    // anything. Campaigns with any other prize type are passed over with no event
                    // added.
                    if (campanha.getTipoPremio() == 3 /* CUPOM_CONC_ANALITICO */
                            ||
                            campanha.getTipoPremio() == 4 /* CUPOM_CONC_SINTETICO */
                            ||
                            campanha.getTipoPremio() == 6 /* BONIFICACAO */
                            || 
                            campanha.getTipoPremio() == 2 /* DESC_EMISSAO_CUPOM */
                    		) {
													
                        /*
                         * dentro do IF esta a estrutura da questao do MAC :
                         * um vetor responsavel por acumular cada mac gerado
                         * para cada cupom e ao final setar para o evento que
                         * envolve os cupons (na CMOS)
                         */
                        
                        int macs[] = null;
                        // The layout is reloaded for every qualifying campaign. On a non-zero
                        // result nothing prints for this campaign and the event flag stays false,
                        // so no event is recorded and the loop moves on.
                        int retornoRecuperaLayout = recuperaLayout(comp);
                        if (retornoRecuperaLayout == 0) {
                        	
                        	comps = layout.getComponentes();
                            
                            // The lines are sorted by numeric code into a new vector. Appending
                            // voucher lines therefore never touches the order of the campaign's
                            // own lines.
                            CSIVector linhas = campanha.getLinhasCupom();
                            Object[] linhasObj = linhas.toArray();
                            Arrays.sort(linhasObj, new ConstanteComparator());
                            List list = Arrays.asList(linhasObj);
                            linhas = new CSIVector(list);
                            // The highest code after sorting seeds the codes of the appended
                            // lines. For codes 1, 5, 3 the sort gives 1, 3, 5 and the
                            // post-increment hands out 5, then 6, then 7. The campaign must have
                            // at least one line whose code parses as an int, or this line throws.
                            int codigoUltimaConstante = Integer.parseInt(((Constante)linhasObj[linhasObj.length - 1]).getCodigo());
                            
                            
                            try {
                                
                                // Returns null when the currency lookup fails, and the symbol then
                                // falls back to the empty string.
                                Moeda moeda = recuperaMoeda(comp,mo);
                                String simbolo = null;                                
                                
                                if (moeda != null) {
                                	simbolo = moeda.getSimbolo();
                                }
                                else {
                                	simbolo = "";
                                }                           
                                
                                String msgVale = MensagensPDV.getDescricao("MSG_VALE");
                                // Any message description longer than MAXIMO (30) characters is
                                // replaced by a fixed fallback. For example, a 35-character
                                // MSG_VALE text prints as "Vale".
                                if (msgVale.length()>MAXIMO) {
                                    msgVale = "Vale";
                                }
                                String msgMac = MensagensPDV.getDescricao("MSG_MAC");
                                if (msgMac.length()>MAXIMO) {
                                    msgMac = "mac";
                                }
                                String msgCupons = MensagensPDV.getDescricao("MSG_CUPONS");
                                if (msgCupons.length()>MAXIMO) {
                                    msgCupons = "cupom(ns)";
                                }
								
				                gCMOS.getNumeroCupom();
                                

                                // Collects each MAC in print order for this campaign only. It is
                                // converted to the int array stored in the event after the type
                                // branches.
                                Vector macsInteger = new Vector();
                                
                                Data dataMvto = pdv.getDataMovimento();
                                String codigoLoja = comp.getConfiguracao().getCodigoLoja();
                                String numeroComponente = comp.getConfiguracao().getNumeroComponente();
                                // The sale total is read once and goes into every MAC generated
                                // for this campaign.
                                CSIBigDecimal valorTotal = gCMOS.getValorTotal();
                                
                                // Analytic vouchers print one voucher per computed coupon, and
                                // each voucher carries its own MAC line.
                                if (campanha.getTipoPremio() == 3) {
                                                                    
                                    CSIDebug.println("Campanha tipo CUPOM_CONC_ANALITICO");
                                                                        
                                    // A zero multiplicity factor prints nothing and leaves the
                                    // event flag false, so this campaign gets no event.
                                    if (!campanha.getFatorMultiplicidade().equals(CSIBigDecimal.ZERO)) {
                                        
                                        // The coupon count comes from the campaign, the sale
                                        // total, the transaction events and the overlap table.
                                        // With a count of zero the loop is skipped, but the flag
                                        // is still set and the event gets an empty MAC array.
                                        int numeroCupons = AnalisadorCampanhas.calculaNumeroCupons(campanha,
                                                gCMOS.getValorTotal(), gCMOS.getConjuntoEventoTransacao(),
                                                desctosSobreposicao);
                                        
                                           
                                        for (int i = 0; i < numeroCupons; i++) {
                                            CSIDebug.println("Leitura Numero cupom "+imp.getLeituraNumeroCupom());
                                            // Cloning per voucher keeps one voucher's MAC line out
                                            // of the next, while linhas itself stays unchanged.
                                            // The code counter keeps rising, so with a highest
                                            // code of 5 the first MAC line gets code 5 and the
                                            // second gets 6.
                                            CSIVector vetorAux = (CSIVector) ObjetoClonavel.clone(linhas);                                                
                                            boolean ultimo = ehUltimo(gCMOS);                                               
                                            
                                            int leituraNumeroCupom = imp.getLeituraNumeroCupom();
                                            
                                            // The MAC is built from the movement date, store,
                                            // component, the printer's coupon reading plus one,
                                            // and the sale total. The reading is re-read on each
                                            // iteration after the previous voucher has printed.
                                            int mac = GeradorMAC.geraMAC(dataMvto, codigoLoja, numeroComponente, leituraNumeroCupom + 1, valorTotal);
                                            vetorAux.add(new Constante(codigoUltimaConstante++ +"",msgMac+": "+mac));
                                            macsInteger.add(new Integer(mac));
                                            // The array field is refilled from this voucher's
                                            // lines just before imprimeLayout is called for it.
                                            atualizaCamposLinhas(comps,dic,inter, vetorAux);
                                            imprimeLayout(comp,gCMOS,imp,layout,new CSIBigDecimal(1L,2),dic,forma,comprovantes,true, ultimo);
                                            // Each printed voucher lowers the CMOS pending voucher
                                            // count by one.
                                            gCMOS.setQuantidadeCuponsCampanha(gCMOS.getQuantidadeCuponsCampanha()-1);
                                        }
                                        
                                        deveColocarEventoNaCMOS = true;
                                        
                                    }
                                    else {
                                        CSIDebug
                                        .println("MicImpComprovantesCampanhas::processa"
                                                + "-> fatorMultiplicidade ZERO.");
                                    }
                                    
                                }
                                else if (campanha.getTipoPremio() == 4) {

                                    CSIDebug.println("Campanha tipo CUPOM_CONC_SINTETICO");
                                    
                                   
                                    // Synthetic vouchers print a single voucher that states the
                                    // coupon count. With 3 coupons and the fallback texts, the
                                    // line reads "Vale 3 cupom(ns)", followed by the MAC line.
                                    if (!campanha.getFatorMultiplicidade().equals(CSIBigDecimal.ZERO)) {
                                        
                                        int numeroCupons = AnalisadorCampanhas.calculaNumeroCupons(campanha,
                                                gCMOS.getValorTotal(), gCMOS.getConjuntoEventoTransacao(),
                                                desctosSobreposicao);
                                        
                                            
                                        CSIDebug.println("Leitura Numero cupom "+imp.getLeituraNumeroCupom());
                                        
                                        boolean ultimo = ehUltimo(gCMOS);                                            
                                        
                                        int leituraNumeroCupom = imp.getLeituraNumeroCupom();
                                        
                                        int mac = GeradorMAC.geraMAC(dataMvto, codigoLoja, numeroComponente, leituraNumeroCupom + 1, valorTotal);
                                        // The lines are appended to linhas directly rather than to
                                        // a clone. This is harmless because linhas was rebuilt for
                                        // this campaign only.
                                        linhas.add(new Constante(codigoUltimaConstante++ +"",msgVale+" "+numeroCupons+" "+msgCupons));
                                        linhas.add(new Constante(codigoUltimaConstante++ +"",msgMac+": "+mac));
                                        macsInteger.add(new Integer(mac));
                                        
                                        // A dictionary field that cannot be found throws out of
                                        // this call, before the event flag is set.
                                        atualizaCamposLinhas(comps,dic,inter, linhas);                                           
                                        
                                        imprimeLayout(comp,gCMOS,imp,layout,new CSIBigDecimal(1L,2),dic,forma,comprovantes,true,ultimo);
                                        
                                        gCMOS.setQuantidadeCuponsCampanha(gCMOS.getQuantidadeCuponsCampanha()-1);                                           
                                        
                                        deveColocarEventoNaCMOS = true;
                                        
                                    }
                                    else {
                                        CSIDebug
                                        .println("MicImpComprovantesCampanhas::processa"
                                                + "-> fatorMultiplicidade ZERO.");
                                    } 
                                    
                                                                    
                                    
                                }
                                else if (campanha.getTipoPremio() == 6) {
                                                                    
                                    // A bonus voucher prints only when the bonus total plus the
                                    // discount total exceeds the sale total. Otherwise nothing
                                    // prints and the flag stays false.
                                    if ((gCMOS.getTotalBonificacao().add(gCMOS.getTotalDesconto())).greater(gCMOS.getValorTotal())) {
                                        
                                    	
                                    	CSIDebug.println("Campanha tipo BONIFICACAO");
                                    	
                                    	
                                        
                                        boolean ultimo = ehUltimo(gCMOS);                                        
                                        
                                        int leituraNumeroCupom = imp.getLeituraNumeroCupom();
                                        
                                        // The MAC is generated before the value is computed but
                                        // uses the same inputs as in the other branches.
                                        int mac = GeradorMAC.geraMAC(dataMvto, codigoLoja, numeroComponente, leituraNumeroCupom + 1, valorTotal);
                                          
                                        CSIDebug.println("Campanha tipo BONIFICACAO bonif: "+gCMOS.getTotalBonificacao());                                          
                                        CSIDebug.println("Campanha tipo BONIFICACAO bonif: "+gCMOS.getValorTotal());

                                        // The voucher value is the excess of bonus plus discount
                                        // over the total. For example, a bonus of 30.00 and a
                                        // discount of 10.00 against a total of 35.00 gives 5.00.
                                        CSIBigDecimal valorCupomCampanha = gCMOS.getTotalBonificacao().add(gCMOS.getTotalDesconto()).subtract(gCMOS.getValorTotal());   
                                        valorCupomCampanha.setScale(2,1); 
                                                                                                                        
                                        // The value is converted with the looked-up currency and
                                        // then formatted as text using the internationalization
                                        // parameters.
                                        String valorCupCampStr = inter.numeroToString(moeda.converte(valorCupomCampanha));
                                        
                                        linhas.add(new Constante(codigoUltimaConstante++ +"",msgVale+" "+simbolo+" "+valorCupCampStr));                                        
                                        linhas.add(new Constante(codigoUltimaConstante++ +"",msgMac+": "+mac));
                                        macsInteger.add(new Integer(mac));
                                        
										// O cupom de bonificacao eh impresso uma unica vez
                                        if (!bonificacaoJaImpressa) {
                                        	atualizaCamposLinhas(comps,dic,inter, linhas);
                                        	// Unlike the coupon branches, the voucher value itself
                                        	// is passed to imprimeLayout.
                                        	imprimeLayout(comp,gCMOS,imp,layout,valorCupomCampanha,dic,forma,comprovantes,true,ultimo);
                                        	gCMOS.setQuantidadeCuponsCampanha(gCMOS.getQuantidadeCuponsCampanha()-1);
                                    	
                                        	bonificacaoJaImpressa = true;
                                        }
                                        
                                        
                                        // The flag is set after the guarded print, so an event is
                                        // recorded whenever the excess condition held.
                                        deveColocarEventoNaCMOS = true;
                                        
                                        
                                    }                                    
                                    
                                }
                                else if (campanha.getTipoPremio() == 2) {
									
                                    CSIDebug.println("Campanha tipo DESC_EMISSAO_CUPOM");
                                
									
									// Once the layout is loaded, this type prints exactly one
									// voucher with no further condition and always sets the event
									// flag.
									boolean ultimo = ehUltimo(gCMOS);                                    
                                    
									// Aqui eh que eh pego o numero do cupom para gerar o mac e imprimir
									int leituraNumeroCupom = imp.getLeituraNumeroCupom();
                                     
									int mac = GeradorMAC.geraMAC(dataMvto,
                                                 codigoLoja,
												 numeroComponente, 
                                                 leituraNumeroCupom+1, 
												 valorTotal);
                         
									// The discount value is computed from the campaign, the sale
									// total, the internationalization parameters and the
									// sold-items table built at the start.
									CSIBigDecimal valorCupomCampanha = AnalisadorCampanhas.calculaValorDescontoBonificacao(campanha, 
                                                                                                        gCMOS.getValorTotal(), inter, vendidos);                                   
                                                                             
									// The same conversion and formatting as the bonus branch,
									// using the symbol resolved earlier.
									String valorCupCampStr = inter.numeroToString(moeda.converte(valorCupomCampanha));   
									
									linhas.add(new Constante(codigoUltimaConstante++ +"",msgVale+" "+simbolo+" "+valorCupCampStr));                                                                            
									linhas.add(new Constante(codigoUltimaConstante++ +"",msgMac+": "+mac));
									macsInteger.add(new Integer(mac));
									
									// The internationalization parameters are fetched again from
									// the configuration, which is the same source as inter.
									atualizaCamposLinhas(comps,dic,comp.getConfiguracao().getParametroInternacionalizacao(),linhas);                                                                            	

									// The computed discount value is passed as the print value for
									// this voucher.
									imprimeLayout(comp,gCMOS,imp,layout,valorCupomCampanha,dic,forma,comprovantes,true,ultimo);                                    
									gCMOS.setQuantidadeCuponsCampanha(gCMOS.getQuantidadeCuponsCampanha()-1);
									
									
									deveColocarEventoNaCMOS = true;
								}
                                
                                // The Integer list is copied into an int array in the same order.
                                // When no MAC was generated, the array is empty rather than null.
                                Iterator it = macsInteger.iterator();                                
                               
                                macs = new int[macsInteger.size()];
                                
                                int cont = 0;
								
								while(it.hasNext() ) {                               	
                                    int mac = ((Integer) it.next()).intValue();                                     
                                    macs[cont] = mac;
                                    cont++;
                                }                                                               
                                
                            
                                
                            } catch (ExcecaoCampoNaoEncontrado e) {
                                // Raised from atualizaCamposLinhas before any event flag is set,
                                // so no event is recorded. Analytic vouchers already printed in
                                // earlier loop iterations stay printed.
                                TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
                                        .getTransacao(
                                                "Campo do dicionário não encontrado",
                                                e, comp
                                                        .getEstadoMacroOperacao(),
                                                new String[] { getClass()
                                                        .getName() }, comp
                                                        .getNumeroTransacao(),
                                                comp.getConfiguracao()
                                                        .getNumeroComponente(),
                                                comp.getConfiguracao()
                                                        .getCodigoLoja());
                                // Reported with ERRO18, and processing continues with the next
                                // campaign.
                                comp
                                        .trataExcecaoMic(transacaoErro,
                                                "ERRO18");
                                
                                
                            } catch (ExcecaoLocal erro) {                               
                                
                            }
                            
                            
                            
                        }
                        else {
                            // Logged only. The campaign is skipped without an event and without a
                            // return code.
                            CSIDebug
                            .println("MicImpComprovantesCampanhas::processa"
                                    + "->nao conseguiu pegar o layout de impressao.");                            
                        }
                        
                        
                        /*
                         * Se a campanha e destas que devem ir para a CMOS
                         */
                        if (deveColocarEventoNaCMOS) {
                            
                            // The event id is the CMOS counter's current value. The counter is
                            // advanced and written back only after the event has been constructed.
                            int contEvTransacao = gCMOS
                                    .getContadorEventoTransacao();
                            
                            /*
                             * lembrando que deve-se atualizar o desconto para
                             * cada campanha
                             */
                            
                            Hashtable desctosCampanhas = gCMOS
                                    .getDescontosCampanhas();
                            // The discount defaults to zero when the CMOS has no campaign discount
                            // table or no entry for this campaign's key.
                            CSIBigDecimal desconto = CSIBigDecimal.getZero();
                            
                            try {
                            	
                            	// The event stores the counter value as text, the current time,
                            	// the campaign's string key and the campaign type.
                            	EventoCampanha eventoCampanha = new EventoCampanha(String.valueOf(contEvTransacao),
                                    new Hora(),
                                    new ChaveString(campanha.getChaveString()),
                                    campanha.getTipo());

								
								/* Se a campanha tem desconto */
								if (desctosCampanhas != null)  {
									if (desctosCampanhas
											.containsKey(campanha.getChave())) {
										desconto = (CSIBigDecimal) desctosCampanhas
                                        .get(campanha.getChave());                                        
                                    	CSIDebug.println("MicCriaEventosCampanha::processa-> vai atualizar desconto");                                          
									}
                                }
								
                                // The discount set here is the value stored in the CMOS table for
                                // this campaign, not the printed voucher value.
                                eventoCampanha.setValorDesconto(desconto);
                                
                                // One prize per event regardless of how many vouchers printed. The
                                // MAC array holds one entry per printed voucher.
                                eventoCampanha.setQtdePremios(1);                               
                                
                                // A null MAC array is only logged, and the event still receives
                                // it.
                                if (macs == null) {
                                    CSIDebug
                                            .println("MicImpComprovantesCampanhas::processa->problema no MAC.");
                                }
                                
                                eventoCampanha.setMac(macs);                             
                                
                                contEvTransacao++;
                                
                                // The counter is written back before the event is included, so the
                                // next campaign's event gets the next id.
                                gCMOS.setContadorEventoTransacao(contEvTransacao);
                                
                                // The set is modified in place and written back to the CMOS once,
                                // after the loop.
                                conjuntoEventoCampanhas.inclui(eventoCampanha);                            
                                
                            }
                            
                            catch (Exception erro) {
                                // Any failure while building or including the event is only
                                // logged, and the loop continues with the next campaign.
                                CSIDebug
                                        .println("MicImpComprovantesCampanhas::processa"
                                                + "->erro na atualizacao do "
                                                + "conjuntoCampanha na CMOS.");
                            }
                            
                        }
                        
                    }
                }
                
                // Written back even when no campaign added an event.
                gCMOS.setConjuntoEventoCampanha(conjuntoEventoCampanhas);
                
                
                
            }
            else {
                // Logged only. processa still returns 0.
                CSIDebug
                        .println("MicImpComprovantesCampanhas::processa"
                                + "-> conjunto de campanhas NULO.");
            }
        }
        else {
            // Reported as an invalid cast with ERRO18, and the caller receives 2.
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
                    .getTransacao("Cast inv\u00e1lido",
                            new ExcecaoObjetoInvalido(),
                            comp.getEstadoMacroOperacao(),
                            new String[] { getClass().getName() },
                            comp.getNumeroTransacao(), comp.getConfiguracao()
                                    .getNumeroComponente(), comp
                                    .getConfiguracao().getCodigoLoja());
            comp.trataExcecaoMic(transacaoErro, "ERRO18");
            return 2;
            
        }
        
        // Also returned when the campaign set is null, when layouts fail to load, or when no
        // campaign qualifies.
        return 0;
        
    }
    
    /**
     * Recupera o Layout de cupom de campanha a ser impresso.
     * 
     * @param componente PDV
     * @return 0 se o layout foi recuperado, 1 em caso de erro
     */
    protected final int recuperaLayout(Componente componente) {        
        // Loads the campaign voucher layout into the layout field. It returns 0 on success, and 1
        // after reporting the error through trataExcecaoMic.
        CSIDebug.println("MicImpComprovantesCampanhas:: recuperaLayout - INICIO");
		
		
        ChaveString chaveLayout = null;
        CADBancoProdutos cadLayout;
        
		
        try {
            // When the product registry cannot be obtained, no transaction has been opened yet, so
            // the method reports ERRO12 and returns 1 without rolling back.
            cadLayout = componente.getConcentradorCadastros()
                    .getCadastroBancoProdutos();
        } catch (ExcecaoLocal e) {
            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
                    "Erro no acesso ao banco de produtos", e, componente
                            .getEstadoMacroOperacao(), new String[] { getClass()
                            .getName() }, componente.getNumeroTransacao(),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO12");
            return 1;
        }
        try {
            // A product-registry transaction is opened around the layout lookup. It is committed
            // on success, and the database-failure paths below roll it back before returning 1.
            cadLayout.beginTransaction(6);
			
            
            try {
                // The layout key is the description of the LAYOUT_CUPOM_CAMPANHA layout type. If
                // that type has no description, the error is reported with ERRO18.
                chaveLayout = new ChaveString(TiposLayout
                        .getDescricao("LAYOUT_CUPOM_CAMPANHA"));
            } catch (ExcecaoObjetoInexistente e) {
                TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
                        .getTransacao(
                                "Objeto inexistente",
                                e,
                                componente.getEstadoMacroOperacao(),
                                new String[] { getClass().getName() },
                                componente.getNumeroTransacao(),
                                componente.getConfiguracao()
                                        .getNumeroComponente(),
                                componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO18");
                return 1;
            }
			
            try {
			
                // The layout field is assigned only when the lookup returns. Any lookup exception
                // leaves the previous value in place.
                layout = (Layout) componente.getConcentradorCadastros()
                        .getCadastroLayout().busca(chaveLayout);
            } catch (ExcecaoCADFatal e) {

                try {
                    // A rollback failure is swallowed so that the original lookup error is the one
                    // reported.
                    cadLayout.rollbackTransaction();
                } catch (ExcecaoLocal tit) {
                    // NECESSARIO PARA O CATCH
                }
                TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
                        "Erro no acesso ao banco de produtos", e,
                        componente.getEstadoMacroOperacao(), new String[] {
                                getClass().getName() },
                        componente.getNumeroTransacao(), componente
                                .getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro);
                return 1;
            } catch (ExcecaoObjetoInexistente e) {

                try {
                    cadLayout.rollbackTransaction();
                } catch (ExcecaoLocal tit) {
                    // NECESSARIO PARA O CATCH
                }
                TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
                        .getTransacao(
                                "Objeto inexistente",
                                e,
                                componente.getEstadoMacroOperacao(),
                                new String[] { getClass().getName() },
                                componente.getNumeroTransacao(),
                                componente.getConfiguracao()
                                        .getNumeroComponente(),
                                componente.getConfiguracao().getCodigoLoja());
                // A missing layout is reported with the dedicated layout-not-found code rather
                // than ERRO18.
                componente.trataExcecaoMic(transacaoErro, LAYOUT_NAO_ENCONTRADO);
                return 1;
            }
            // An ExcecaoLocal raised by the transaction calls in this block is handled by the
            // outer catch below, which rolls back and reports ERRO12.
            cadLayout.commitTransaction();
        } catch (ExcecaoLocal e) {

            try {
                cadLayout.rollbackTransaction();
            } catch (ExcecaoLocal tit) {
                // NECESSARIO PARA O CATCH
            }
            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
                    "Erro no acesso ao banco de produtos", e, componente
                            .getEstadoMacroOperacao(), new String[] { getClass()
                            .getName() }, componente.getNumeroTransacao(),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO12");
            return 1;
        } catch (ExcecaoNaoLocal e) {

            try {
                // An ExcecaoNaoLocal raised inside the block is treated the same way as a local
                // database error: rollback, ERRO12, and return 1.
                cadLayout.rollbackTransaction();
            } catch (ExcecaoLocal tit) {
                // NECESSARIO PARA O CATCH
            }
            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
                    "Erro no acesso ao banco de produtos", e, componente
                            .getEstadoMacroOperacao(), new String[] { getClass()
                            .getName() }, componente.getNumeroTransacao(),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO12");
            return 1;
        }
        CSIDebug.println("MicImpComprovantesCampanhas:: recuperaLayout - FIM");
		
        // Reached only after a successful commit, with the layout field set.
        return 0;
    }
    
    
    
    
    
    /**
     * Compara duas constantes pelo codigo
     */
    private class ConstanteComparator implements Comparator {
        
        public ConstanteComparator() {
            super();
        }

        /**
         * Orders constants by their codes read as ints, so "9" sorts before "10", unlike string
         * order. A code that does not parse throws out of the sort. Arrays.sort on objects is
         * stable, so lines with equal codes keep their original order.
         */
        public int compare(Object o1, Object o2) {
            Constante c1 = (Constante)o1;
            Constante c2 = (Constante)o2;
            int retorno = 0;
            
            // Both codes must be decimal integer text, or parseInt throws NumberFormatException.
            int codigoC1 = Integer.parseInt(c1.getCodigo());
            int codigoC2 = Integer.parseInt(c2.getCodigo());
            
            if (codigoC1 < codigoC2) {
                retorno = -1;
            }
            else if (codigoC1 > codigoC2) {
                retorno = 1;
            }
            else {
                retorno = 0;
            }
            
            return retorno;
        }
    }    
    
    /**
     * Atualiza os campos de linhas a serem impressas
     * @param comps Comp do Layout
     * @param dic Dicionario
     * @param paramInternacional Parametro de Internacionalizacao para converter numeros em String.
     * @param linhas Linhas do Modulo Campanhas
     */
    public final void atualizaCamposLinhas(ConjuntoComponentesLayout comps, 
                                          Dicionario dic, 
                                          ParametrosInternacionalizacao paramInternacional,
                                          CSIVector linhas) 
	     throws ExcecaoCampoNaoEncontrado {
    	
    	CSIDebug.println("***** MicImpComprovantesCampanhas::atualizaCamposLinhas-> INICIO");
    	
    	
    	// Does nothing unless comps is non-null and contains the pageable array key. The
    	// dictionary lookup that follows may throw ExcecaoCampoNaoEncontrado to the caller.
    	if (comps!=null && comps.consulta(new ChaveString(VET_GEN_PAGINAVEL))) {
			// The dictionary field must be a CampoArray, or the cast throws.
			CampoArray array = (CampoArray)dic.getConjuntoCampos().getCampo(VET_GEN_PAGINAVEL);
				
			
	    	Campo estrutura = array.getEstrutura();
			

			// Rebuilt on every call and installed at the end. Each call therefore replaces the
			// previous voucher's lines instead of adding to them.
			ConjuntoCampo valores = new ConjuntoCampo();
			
			int tamanho = linhas.size();
	
	   		// Builds one composite entry per line, in vector order. For example, four lines
	   		// produce four entries, each carrying one line's text.
	   		for (int i=0;i<tamanho;i++) {
				CampoComposto campoComposto = null;
				String linha = ((Constante)linhas.get(i)).getDescricao();
				CSIDebug.println("----- TESTE --- linha["+i+"]: "+linha);
				
			    // When the array's structure is not composite, no entry is built. The array then
			    // ends up set to an empty collection.
			    if (estrutura!=null && estrutura instanceof CampoComposto) {
					CSIDebug.println("MicImpComprovantesCampanhas::atualizaCamposLinhas -> Dentro do IF ");
			        ConjuntoCampoUnitario composto = ((CampoComposto)estrutura).getConjuntoCamposUnitarios();
					
					CSIDebug.println("MicImpComprovantesCampanhas::atualizaCamposLinhas -> composto:  "+composto);
					
					ConjuntoCampoUnitario valoresUnitarios = new ConjuntoCampoUnitario();
					CSIDebug.println("MicImpComprovantesCampanhas::atualizaCamposLinhas -> valoresUnitarios:  "+valoresUnitarios);
					
					
					// Each unit field of the structure is copied by name, description and category
					// into a new CampoCompleto for this line.
					Enumeration campos = composto.elementos();
					
					CampoUnitario cpUnitario = null;
					CampoCompleto cpCompleto = null;
					
					
					while (campos.hasMoreElements()) {                                 
					    Campo campo = (Campo) campos.nextElement();                                    
					    
					    
						if (campo instanceof CampoUnitario) {
							CSIDebug.println("MicImpComprovantesCampanhas::atualizaCamposLinhas -> Dentro do IF campoUnitario");
							cpUnitario = (CampoUnitario) campo;
							CSIDebug.println("  "+cpUnitario.getNome());
							
							cpCompleto = new CampoCompleto();
							cpCompleto.setNome(cpUnitario.getNome());
							cpCompleto.setDescricao(cpUnitario.getDescricao());
							cpCompleto.setCategoria(cpUnitario.getCategoria());
							
							
						    // Only the GENERICO_1 field receives the line text. Any other field
						    // gets no value set here.
						    if (cpCompleto.getNome().equals(GENERICO_1)) {
								CSIDebug.println("MicImpComprovantesCampanhas::atualizaCamposLinhas -> TITULO");
								
								cpCompleto.setValorAtual(linha);                                              
                            }
								
						}
						
						
						valoresUnitarios.inclui(cpCompleto);
						CSIDebug.println("MicImpComprovantesCampanhas::atualizaCamposLinhas -> Depois de incluir 1");
					}				        
			        
			        
					// The composite entry takes the structure's name and description, with this
					// line's unit values.
					campoComposto = new CampoComposto();
					campoComposto.setNome(estrutura.getNome());
					campoComposto.setDescricao(estrutura.getDescricao());
					campoComposto.setConjuntoCamposUnitarios(valoresUnitarios);
			    }
				
				
				
	    	
				if (campoComposto!=null) {
					valores.inclui(campoComposto);
					CSIDebug.println("MicImpComprovantesCampanhas::atualizaCamposLinhas -> Depois de incluir 2");
				}
				
			}

	   		// Replaces the array's contents with the freshly built entries.
	   		array.setConjuntoDeCampos(valores);
    	
    	}
    	
    }
    
    /**
     * Recupera a moeda da macro-operacao no cadastro de moedas ou, se a
     * macro-operacao nao tiver moeda, a moeda padrao da configuracao.
     * @param componente
     * @param macroOperacao
     * @return moeda
     */
    public Moeda recuperaMoeda(Componente componente,ParametroMacroOperacao macroOperacao) {
                
        CADBancoProdutos cad = null;
        Moeda moeda = null;
        
        // Only a macro-operation of the plano-rec-moeda kind carries a currency key. Every other
        // kind gets the configuration default with no database access.
        if (macroOperacao instanceof ParametroMacroPlanoRecMoeda) {         
            try {
                cad = componente.getConcentradorCadastros().getCadastroBancoProdutos();
                // A transaction is opened around the currency lookup. It is committed on success,
                // while each failure rolls back, reports ERRO12 and returns null.
                cad.beginTransaction(6);                  
                // The currency carried by the macro-operation must be a ChaveString, or the cast
                // throws.
                ChaveString chaveMoeda = (ChaveString)((ParametroMacroPlanoRecMoeda)macroOperacao).getMoeda();
                
                try {                      
                    // Both a fatal registry error and a missing currency are reported with the
                    // same message and code, ERRO12.
                    moeda = (Moeda)componente.getConcentradorCadastros().getCadastroMoeda().busca(chaveMoeda);
                } 
                catch (ExcecaoCADFatal e) {
                    try {
                        // A rollback failure is ignored so that the original lookup error is
                        // reported.
                        cad.rollbackTransaction();
                    } catch (ExcecaoLocal tit) {
                        //NECESSARIO PARA O CATCH
                    }
                    TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
                            "Erro no acesso ao banco de produtos", e, 
                            componente.getEstadoMacroOperacao(),
                            new String[] {getClass().getName()}, 
                            componente.getNumeroTransacao(), 
                            componente.getConfiguracao().getNumeroComponente(), 
                            componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO12");
                    return null;
                }
                catch (ExcecaoObjetoInexistente e) {                        
                    try {
                        cad.rollbackTransaction();
                    } catch (ExcecaoLocal tit) {
                        //NECESSARIO PARA O CATCH
                    }
                    TransacaoErroBd transacaoErro = TransacaoErroBd
                    .getTransacao(
                            "Erro no acesso ao banco de produtos",
                            e, componente
                            .getEstadoMacroOperacao(),
                            new String[] { getClass().getName() },
                            componente.getNumeroTransacao(), componente
                            .getConfiguracao()
                            .getNumeroComponente(),
                            componente.getConfiguracao()
                            .getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO12");
                    return null;
                }
                // The commit happens before the return. An ExcecaoLocal raised by commit reaches
                // the catch below and yields null.
                cad.commitTransaction();
                return moeda;
            }
            catch (ExcecaoLocal f) {
                try {
                    // This covers failures in getting the registry, in beginTransaction, in the
                    // cast's source call or in commit.
                    cad.rollbackTransaction();
                } catch (ExcecaoLocal tit) {
                    //NECESSARIO PARA O CATCH
                }
                TransacaoErroBd transacaoErro = TransacaoErroBd
                .getTransacao(
                        "Erro no acesso ao banco de produtos",
                        f, componente
                        .getEstadoMacroOperacao(),
                        new String[] { getClass().getName() },
                        componente.getNumeroTransacao(), 
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO12");
                return null;
            } 
            catch (ExcecaoNaoLocal f) {
                try {
                    // ExcecaoNaoLocal is handled exactly like the local case: rollback, ERRO12,
                    // and null.
                    cad.rollbackTransaction();
                } catch (ExcecaoLocal tit) {
                    //NECESSARIO PARA O CATCH
                }
                TransacaoErroBd transacaoErro = TransacaoErroBd
                .getTransacao(
                        "Erro no acesso ao banco de produtos",
                        f, componente
                        .getEstadoMacroOperacao(),
                        new String[] { getClass().getName() },
                        componente.getNumeroTransacao(), componente
                        .getConfiguracao()
                        .getNumeroComponente(),
                        componente.getConfiguracao()
                        .getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO12");
                return null;
            }
        }
        else {
        	
            // retorna a moeda padrao do componente (configuracao)
        	moeda = componente.getConfiguracao().getMoedaPadrao();
            // The configuration's default currency is returned as is, without a lookup.
            return moeda;
        }
    }
    

}
