/*
 * Prints installment-plan receipts for the receipts held in the point-of-sale CMOS, as a
 * micro-operation driven by processa. processa first checks that the non-fiscal accumulator for
 * these receipts is among the CMOS valid accumulators. It then walks the CMOS receipts, and for
 * each RecebimentoAPrazo whose plan and form carry a client or store layout, it fills the shared
 * PDV dictionary through preencheLayout and prints through imprimeLayout. Printing runs one
 * receipt behind, so the final receipt can be sent with the last-receipt flag. The atualizaCampos
 * methods write only the dictionary fields whose keys the layout contains, and any field they skip
 * keeps what an earlier fill left in the shared dictionary. Each step returns 0 on success or 2
 * after reporting through trataExcecaoMic, and processa stops at the first non-zero code.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.info.constantes.AcumuladoresNaoFiscais;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.layoutsImpressao.ConjuntoComponentesLayout;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.planosPagamentos.ConjuntoParcela;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.planosPagamentos.PlanosAPrazo;
import com.fensaro.info.recebimentos.DadoGenerico;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.FormaCheque;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.recebimentos.RecebimentoCheque;
import com.fensaro.info.recebimentos.RecebimentoGenerico;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.oper.MicroOperacao;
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
import com.fensaro.util.Procedimentos;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;

/** 
 * Implementação da microoperação de impressão de comprovante de parcelamento 
 * @see com.fensaro.oper.MicroOperacao
*/

public class MicImpComprovantesPlanos extends MicroOperacao {

    /**
     * Keys of single-value dictionary fields. Each field is filled only when the layout's
     * component set answers consulta for the same key, and the same string then fetches the field
     * from the dictionary, so a key must match in both places.
     */
    private static final String DT_EMISSAO = "DT_EMISSAO";
	private static final String HR_EMISSAO = "HR_EMISSAO";
	private static final String NUM_CUPOM = "NUM_CUPOM";
	private static final String NUM_COMPROV = "NUM_COMPROV";
	private static final String NUM_LOJA = "NUM_LOJA";
	private static final String NUM_PDV = "NUM_PDV";
	private static final String NUM_PLANO = "NUM_PLANO";
	private static final String DESC_PLANO = "DESC_PLANO";
	private static final String PERC_JUROS = "PERC_JUROS";
	private static final String VR_COMPRA = "VR_COMPRA";
	private static final String VR_ENTRADA = "VR_ENTRADA";
	private static final String VR_SALDO = "VR_SALDO";
	private static final String VR_ENCARGO = "VR_ENCARGO";
	private static final String VR_DESCONTO = "VR_DESCONTO";
	private static final String VR_DEBITO = "VR_DEBITO";
	
	private static final String OBJECT_NUM_CUPOM = "NumeroCupom";
	
	/**
	 * Key of the cheque array field, plus the sub-field names of its per-cheque composite
	 * structure, matched by name in atualizaCamposCheques. NUM_CPFCGC also names a top-level field
	 * that atualizaCamposCliente fills from the CMOS customer.
	 */
	private static final String CHEQUES = "CHEQUES";
    private static final String DADOS_CHEQUE = "DADOS_CHEQUE";
    private static final String NUM_ID = "NUM_ID";
    private static final String NUM_CPFCGC = "NUM_CPFCGC";
    private static final String DT_CHEQUE = "DT_CHEQUE";
    private static final String VR_CHEQUE = "VR_CHEQUE";
    private static final String NUM_BANCO = "NUM_BANCO";
    private static final String NUM_AGENCIA = "NUM_AGENCIA";
    private static final String NUM_CONTA = "NUM_CONTA";
    private static final String NUM_CHEQUE = "NUM_CHEQUE";
	
	/**
	 * Key of the installment array field and the sub-field names matched by name in
	 * atualizaCamposParcelas.
	 */
	private static final String PARCELAS = "PARCELAS";
	private static final String PARCELA = "PARCELA";
	private static final String NUM_PARCELA = "NUM_PARCELA";
	private static final String DT_VENCIMENTO = "DT_VENCIMENTO";
	private static final String VALOR_PARCELA = "VALOR_PARCELA";
	
	private static final String ESPACO = " ";
	
    /**
     * Lookup keys. COMPROVANTE is resolved through AcumuladoresNaoFiscais.getDescricao to the
     * accumulator name that must appear among the CMOS valid accumulators. ANF_NAO_INCLUIDO is
     * resolved through MensagensPDV.getDescricao to the message shown when that name is absent.
     */
    private static final String COMPROVANTE = "ANF03";
    private static final String ERRO_ACESSO_PLANOS_PAGAMENTO = "PDV161";
    private static final String ANF_NAO_INCLUIDO = "PDV267";
    
    /**
     * Keys for the store fields, the generic-data array VET_GEN_PAGINAVEL with its two sub-fields
     * GENERICO_1 and GENERICO_2, and the customer name.
     */
    private static final String CGC_LOJA = "CGC_LOJA";
	private static final String GENERICO_1 = "GENERICO_1";
	private static final String GENERICO_2 = "GENERICO_2";
	private static final String INSCR_EST = "INSCR_EST";
	private static final String LOJA = "LOJA";
	private static final String VET_GEN_PAGINAVEL = "VET_GEN_PAGINAVEL";
	private static final String NOME_DO_CLIENTE = "NOME_DO_CLIENTE";
	
	/**
	 * VAL_TOTAL receives the same padded purchase value as VR_COMPRA. NOME_CLIENTE receives the
	 * same truncated name as NOME_DO_CLIENTE.
	 */
	private static final String VAL_TOTAL = "VAL_TOTAL";
	private static final String NOME_CLIENTE = "NOME_CLIENTE";

    /**
     * Orders DadosRecebimento entries by their dates, so the cheque and installment fills can sort
     * them before building their entries. Every element must be a DadosRecebimento whose getData
     * is non-null, or the cast or the date call fails during the sort.
     */
    private class Comparador implements Comparator {

        public int compare(Object dados1, Object dados2) {
            Data data1 = ((DadosRecebimento) dados1).getData();
            Data data2 = ((DadosRecebimento) dados2).getData();
            // Returns -1, placing the first argument ahead, when data2.antesSemHora(data1) holds.
            // Returns 1 when data2.depoisSemHora(data1) holds, and 0 otherwise. Arrays.sort on
            // objects is stable, so entries that compare as 0 keep the order the enumeration gave
            // them.
            if (data2.antesSemHora(data1)) {
                return -1;
            } else if (data2.depoisSemHora(data1)) {
                return 1;
            } else {
                return 0;
            }
        }

        public boolean equals(DadosRecebimento dados2) {
            return equals(dados2);
        }
    }

    /**
     * Rebuilds the CHEQUES array field from the cheques of a RecebimentoAPrazo, one composite
     * entry per cheque in Comparador order. Nothing changes when the layout lacks CHEQUES or rec
     * is another type, and the array then keeps its previous content. The dictionary field under
     * CHEQUES must be a CampoArray, and each element of getRecebimentos must be a
     * RecebimentoCheque.
     */
    public final void atualizaCamposCheques(ConjuntoComponentesLayout comps, Dicionario dic, Recebimento rec,
            ParametrosInternacionalizacao paramInternacional) throws ExcecaoCampoNaoEncontrado {

        CSIDebug.println("***** MicImpComprovantePlanos :: atualizaCamposCheques -> INICIO");
        
        // A null component set leaves the dictionary untouched; only the start and end debug lines
        // are written.
        if (comps != null){
            if (comps.consulta(new ChaveString(CHEQUES))) {
				// The array's structure is the template of unit fields. Each cheque entry copies
				// names, descriptions and categories from it and adds that cheque's values.
				CampoArray cheques = (CampoArray) dic.getConjuntoCampos().getCampo(CHEQUES);
		        Campo estrutura = cheques.getEstrutura();
		        // Collects the new entries. The array's whole set is replaced only at
		        // setConjuntoDeCampos, after every cheque is built.
		        ConjuntoCampo valores = new ConjuntoCampo();

		        if (rec instanceof RecebimentoAPrazo) {
		            Enumeration recs = ((RecebimentoAPrazo) rec).getRecebimentos().elementos();
		            int tamanho = ((RecebimentoAPrazo) rec).getRecebimentos().tamanho();
		            // Copies the enumeration into an array of tamanho slots so it can be sorted.
		            // tamanho and the enumeration are read from the same collection, so the sizes
		            // agree.
		            Object[] dadosArray = Procedimentos.toArray(recs, tamanho);
		            Arrays.sort(dadosArray, new Comparador());
		            // numParc indexes the sorted array, and entry 0 is the cheque that Comparador
		            // placed first.
		            for (int numParc = 0; numParc < tamanho; numParc++) {

		                CampoComposto dadosCheque = null;
		                RecebimentoCheque cheque = (RecebimentoCheque) dadosArray[numParc];
		                CSIDebug.println("****************************************************************");
		                CSIDebug.println("MicImpComprovantePlanos :: atualizaCamposCheques -> Parcela : " + numParc);
		                CSIDebug.println("MicImpComprovantePlanos :: atualizaCamposCheques -> Banco : " + cheque.getBanco());
		                CSIDebug.println("MicImpComprovantePlanos :: atualizaCamposCheques -> Agencia : " + cheque.getAgencia());
		                CSIDebug.println("MicImpComprovantePlanos :: atualizaCamposCheques -> Conta : " + cheque.getConta());
		                CSIDebug.println("MicImpComprovantePlanos :: atualizaCamposCheques -> Numero Cheque : " + cheque.getNumCheque());
		                CSIDebug.println("MicImpComprovantePlanos :: atualizaCamposCheques -> Identidade : " + cheque.getNumeroIdentidade());
		                CSIDebug.println("MicImpComprovantePlanos :: atualizaCamposCheques -> CPF : " + cheque.getIdentificacaoPessoa());                
		                // The debug lines call getData().getDia() and getValor().toString(), so
		                // every cheque needs a non-null date and value before any field is built.
		                CSIDebug.println("MicImpComprovantePlanos :: atualizaCamposCheques -> Data : " + cheque.getData().getDia() +"/"+ cheque.getData().getMes() +"/"+ cheque.getData().getAno());
		                CSIDebug.println("MicImpComprovantePlanos :: atualizaCamposCheques -> Valor : " + cheque.getValor().toString());
		                CSIDebug.println("****************************************************************");		                
		                
		                // Without a composite structure, no entry is built for this cheque,
		                // dadosCheque stays null, and the cheque adds nothing to the array.
		                if (estrutura != null && estrutura instanceof CampoComposto) {
		                    ConjuntoCampoUnitario composto = ((CampoComposto) estrutura).getConjuntoCamposUnitarios();
		                    ConjuntoCampoUnitario valoresUnitarios = new ConjuntoCampoUnitario();
		                    Enumeration campos = composto.elementos();
		                    CampoUnitario cpUnitario = null;
		                    CampoCompleto cpCompleto = null;                    			                   

		                    while (campos.hasMoreElements()) {

		                        Campo campo = (Campo) campos.nextElement();
		                        if (campo instanceof CampoUnitario) {
		                            cpUnitario = (CampoUnitario) campo;
		                            // A fresh CampoCompleto is made for each sub-field of each
		                            // cheque, so entries do not share value objects with the
		                            // template or with one another.
		                            cpCompleto = new CampoCompleto();
		                            cpCompleto.setTipo("");
		                            cpCompleto.setNome(cpUnitario.getNome());
		                            cpCompleto.setDescricao(cpUnitario.getDescricao());
		                            cpCompleto.setCategoria(cpUnitario.getCategoria());
		                            
		                            // Values are chosen by sub-field name. A null text becomes a
		                            // single space, and a sub-field whose name matches none of
		                            // these checks is added with no value set.
		                            if (cpCompleto.getNome().equals(NUM_ID)) {
		                                cpCompleto.setValorAtual(cheque.getNumeroIdentidade() == null ? " " : cheque.getNumeroIdentidade());
		                            }
		                            if (cpCompleto.getNome().equals(NUM_CPFCGC)) {
		                                cpCompleto.setValorAtual(cheque.getIdentificacaoPessoa() == null ? " " : cheque.getIdentificacaoPessoa().toString());
		                            }
		                            if (cpCompleto.getNome().equals(DT_CHEQUE)) {
		                                // The date and the value are formatted through the
		                                // internationalization parameters, so their text follows
		                                // the configured format. VR_CHEQUE has no null fallback
		                                // and passes getValor straight to numeroToString.
		                                cpCompleto.setValorAtual(cheque.getData() == null ? " " : paramInternacional.dataToString(cheque.getData()));
		                            }
		                            if (cpCompleto.getNome().equals(VR_CHEQUE)) {
		                            	cpCompleto.setValorAtual(paramInternacional.numeroToString(cheque.getValor()));
		                            }
		                            if (cpCompleto.getNome().equals(NUM_BANCO)) {
		                                cpCompleto.setValorAtual(cheque.getBanco() == null ? " " : cheque.getBanco());
		                            }
		                            if (cpCompleto.getNome().equals(NUM_AGENCIA)) {
		                                cpCompleto.setValorAtual(cheque.getAgencia() == null ? " " : cheque.getAgencia());
		                            }
		                            if (cpCompleto.getNome().equals(NUM_CONTA)) {
		                                cpCompleto.setValorAtual(cheque.getConta() == null ? " " : cheque.getConta());
		                            }
		                            if (cpCompleto.getNome().equals(NUM_CHEQUE)) {
		                                cpCompleto.setValorAtual(cheque.getNumCheque() == null ? " " : cheque.getNumCheque());
		                            }                            
		                        }
		                        valoresUnitarios.inclui(cpCompleto);
		                    }

		                    // Every cheque entry takes the structure's name and description, so
		                    // entries carry the same name and differ only in their unit values.
		                    dadosCheque = new CampoComposto();
		                    dadosCheque.setNome(estrutura.getNome());
		                    dadosCheque.setDescricao(estrutura.getDescricao());
		                    dadosCheque.setConjuntoCamposUnitarios(valoresUnitarios);
		                    
		                }
		                if (dadosCheque != null) {
		                    valores.inclui(dadosCheque);
		                }
		            }
		            // Replaces the array's set of fields. A receipt with zero cheques leaves the
		            // array empty rather than unchanged.
		            cheques.setConjuntoDeCampos(valores);
		        }               
            }        
        }
        CSIDebug.println("***** MicImpComprovantePlanos :: atualizaCamposCheques -> FIM");
    }

    /**
     * Fills the header fields: emission date and time, coupon number, store code, POS number, and
     * the store's name, CGC and state registration. Of the fills used by preencheLayout, this is
     * the only one that declares ExcecaoNaoLocal, and preencheLayout reports that exception as a
     * printer error.
     */
    public final void atualizaCamposGerais(ConjuntoComponentesLayout comps, Dicionario dic, GerenciadorImpressoraPDV imp,
            Data dataAtual, ConfComponente conf) throws ExcecaoCampoNaoEncontrado, ExcecaoNaoLocal {
    	
        CSIDebug.println("***** MicImpComprovantePlanos :: atualizaCamposGerais -> INICIO");
		if (comps != null){
			// A null dataAtual prints a single space instead of a formatted date.
			if (comps.consulta(new ChaveString(DT_EMISSAO))) {
			    ((CampoCompleto) dic.getConjuntoCampos().getCampo(DT_EMISSAO)).setValorAtual(dataAtual == null ? " " : conf
			            .getParametroInternacionalizacao().dataToString(dataAtual));
			}
			// The time comes from a newly constructed Hora, formatted at fill time, so each copy
			// filled separately carries the time of its own fill.
			if (comps.consulta(new ChaveString(HR_EMISSAO))) {
			    ((CampoCompleto) dic.getConjuntoCampos().getCampo(HR_EMISSAO)).setValorAtual(conf
			            .getParametroInternacionalizacao().horaToString(new Hora()));
			}
			if (comps.consulta(new ChaveString(NUM_CUPOM))) {
			    // The coupon number is read from the printer on every fill whose layout asks for
			    // it, then written as decimal text; for example, 1234 becomes "1234".
			    String numCupom = Integer.toString(imp.getLeituraNumeroCupom());
			    ((CampoCompleto) dic.getConjuntoCampos().getCampo(NUM_CUPOM)).setValorAtual(numCupom);
			}
			if (comps.consulta(new ChaveString(NUM_LOJA))) {
			    // Store code and POS number come from the component configuration, and a null
			    // value prints a single space.
			    String numLoja = conf.getCodigoLoja();
				((CampoCompleto) dic.getConjuntoCampos().getCampo(NUM_LOJA)).setValorAtual(numLoja == null ? " " : numLoja);
			}        
			if (comps.consulta(new ChaveString(NUM_PDV))) {
			    ((CampoCompleto) dic.getConjuntoCampos().getCampo(NUM_PDV)).setValorAtual(conf.getNumeroComponente() == null ? " "
			            : conf.getNumeroComponente());
			}
			// The store is read once for the three store fields. A null store, or a null name, CGC
			// or registration, prints a single space.
			Loja loja = conf.getLoja();
			if (comps.consulta(new ChaveString(LOJA))) {
			    ((CampoCompleto) dic.getConjuntoCampos().getCampo(LOJA)).setValorAtual(loja != null && loja.getNome() != null ? loja.getNome() : " ");
			}
			if (comps.consulta(new ChaveString(CGC_LOJA))) {
			    ((CampoCompleto) dic.getConjuntoCampos().getCampo(CGC_LOJA)).setValorAtual(loja != null && loja.getCGC() != null ? loja.getCGC().toString() : " ");
			}
			if (comps.consulta(new ChaveString(INSCR_EST))) {
			    ((CampoCompleto) dic.getConjuntoCampos().getCampo(INSCR_EST)).setValorAtual(loja != null && loja.getInscricaoEstadual() != null ? loja.getInscricaoEstadual() : " ");
			}
        }
        CSIDebug.println("***** MicImpComprovantePlanos :: atualizaCamposGerais -> FIM");
    }

    /**
     * Rebuilds the PARCELAS array from the entries of a RecebimentoAPrazo, sorted by Comparador
     * and numbered from 1 in that order. The array is unchanged when the key is absent or rec is
     * another type. Only rec's own entries are read here.
     */
    public final void atualizaCamposParcelas(ConjuntoComponentesLayout comps, Dicionario dic, Recebimento rec, ConjuntoParcela parcelas,
            ParametrosInternacionalizacao paramInternacional) throws ExcecaoCampoNaoEncontrado {

        CSIDebug.println("***** MicImpComprovantePlanos :: atualizaCamposParcelas -> INICIO");
        if (comps != null){
            if (comps.consulta(new ChaveString(PARCELAS))) {
	            CampoArray arrayParcs = (CampoArray) dic.getConjuntoCampos().getCampo(PARCELAS);
	            Campo estrutura = arrayParcs.getEstrutura();
	            ConjuntoCampo valores = new ConjuntoCampo();
	
	            if (rec instanceof RecebimentoAPrazo) {
	                Enumeration parcs = ((RecebimentoAPrazo) rec).getRecebimentos().elementos();
	                int tamanho = ((RecebimentoAPrazo) rec).getRecebimentos().tamanho();
	                // Sorting happens before numbering, so NUM_PARCELA follows the sorted
	                // position, not the stored order.
	                Object[] dadosArray = Procedimentos.toArray(parcs, tamanho);
	                Arrays.sort(dadosArray, new Comparador());
	                for (int numParc = 0; numParc < tamanho; numParc++) {
	
	                    CampoComposto dadosParcela = null;
	                    DadosRecebimento parcela = (DadosRecebimento) dadosArray[numParc];
	                    CSIDebug.println("**********************************************************************");
	                    CSIDebug.println("MicImpComprovantePlanos :: atualizaCamposParcela -> Parcela : " + numParc);
	                    CSIDebug.println("MicImpComprovantePlanos :: atualizaCamposParcela -> Codigo : " + parcela.getCodigo());
	                    // The debug lines dereference getData and getValor, so each entry needs
	                    // both to be non-null.
	                    CSIDebug.println("MicImpComprovantePlanos :: atualizaCamposParcela -> Data : " + parcela.getData().getDia() +"/"+ parcela.getData().getMes() +"/"+ parcela.getData().getAno());
	                    CSIDebug.println("MicImpComprovantePlanos :: atualizaCamposParcela -> Valor : " + parcela.getValor().toString());
	                    CSIDebug.println("**********************************************************************");	                    
	                    
	                    if (estrutura != null && estrutura instanceof CampoComposto) {
	                    	ConjuntoCampoUnitario composto = ((CampoComposto) estrutura).getConjuntoCamposUnitarios();
	                        // Each installment gets its own unit-field set, built fresh from the
	                        // template's names, descriptions and categories.
	                        ConjuntoCampoUnitario valoresUnitarios = new ConjuntoCampoUnitario();
	                        Enumeration campos = composto.elementos();
	                        CampoUnitario cpUnitario = null;
	                        CampoCompleto cpCompleto = null;                    
	                        
	                        while (campos.hasMoreElements()) {
	
	                            Campo campo = (Campo) campos.nextElement();
	                            if (campo instanceof CampoUnitario) {
	                                cpUnitario = (CampoUnitario) campo;
	                                cpCompleto = new CampoCompleto();
	                                cpCompleto.setNome(cpUnitario.getNome());
	                                cpCompleto.setDescricao(cpUnitario.getDescricao());
	                                cpCompleto.setCategoria(cpUnitario.getCategoria());
	                                if (cpCompleto.getNome().equals(NUM_PARCELA)) {
	                                    // The installment number is the 1-based sorted position;
	                                    // with three entries, the sorted ones get "1", "2" and
	                                    // "3".
	                                    cpCompleto.setValorAtual(String.valueOf(numParc+1));
	                                }
	                                if (cpCompleto.getNome().equals(DT_VENCIMENTO)) {
	                                    // A missing due date prints as a single space. The value
	                                    // is formatted with no null fallback.
	                                    cpCompleto.setValorAtual(parcela.getData() == null ? " "
	                                            : paramInternacional.dataToString(parcela.getData()));
	                                }
	                                if (cpCompleto.getNome().equals(VALOR_PARCELA)) {
	                                    cpCompleto.setValorAtual(paramInternacional.numeroToString(parcela.getValor()));
	                                }
	                            }
	                            valoresUnitarios.inclui(cpCompleto);
	                        }
	
	                        // One composite entry per installment, named after the structure, so
	                        // entries differ only in their values.
	                        dadosParcela = new CampoComposto();
	                        dadosParcela.setNome(estrutura.getNome());
	                        dadosParcela.setDescricao(estrutura.getDescricao());
	                        dadosParcela.setConjuntoCamposUnitarios(valoresUnitarios);
	                        
	                    }
	                    if (dadosParcela != null) {
	                        valores.inclui(dadosParcela);
	                    }
	                }
	                // Replaces the array's content, leaving it empty when the receipt holds no
	                // entries.
	                arrayParcs.setConjuntoDeCampos(valores);
	            }               
            }
        } 
        CSIDebug.println("***** MicImpComprovantePlanos :: atualizaCamposParcelas -> FIM");
    }

    /**
     * Fills the plan and amount fields, then hands over to the cheque, generic-data and
     * installment fills for PlanosAPrazo plans. plano must be non-null whenever NUM_PLANO or
     * DESC_PLANO is in the layout, because both call it directly; rec must always be non-null.
     */
    public final void atualizaCamposRecebimento(ConjuntoComponentesLayout comps, Dicionario dic, Recebimento rec, ConjuntoParcela parcelas,
            PlanoPagamento plano, ParametrosInternacionalizacao paramInternacional, FormasRecebimento forma) 
            throws ExcecaoCampoNaoEncontrado {
        CSIDebug.println("***** MicImpComprovantePlanos :: atualizaCamposRecebimentos -> INICIO");
        if (comps != null){
			if (comps.consulta(new ChaveString(NUM_PLANO))) {
			    ((CampoCompleto) dic.getConjuntoCampos().getCampo(NUM_PLANO)).setValorAtual(String.valueOf(plano.getCodigo()));
			}		
			if (comps.consulta(new ChaveString(DESC_PLANO))) {
			    ((CampoCompleto) dic.getConjuntoCampos().getCampo(DESC_PLANO)).setValorAtual(plano.getNome() == null ? " " : plano.getNome());
			}
			// PERC_JUROS is written only for PlanosAPrazo plans, from getTaxaJurosMes. For other
			// plans the field keeps whatever the shared dictionary already held.
			if ((comps.consulta(new ChaveString(PERC_JUROS))) && plano instanceof PlanosAPrazo) {
			    ((CampoCompleto) dic.getConjuntoCampos().getCampo(PERC_JUROS))
			            .setValorAtual(paramInternacional.numeroToString(((PlanosAPrazo) plano).getTaxaJurosMes()));
			}
			// Money fields are right-aligned in nine characters by completaLinha; for example,
			// "12,50" becomes four spaces followed by "12,50". Longer text is kept whole and not
			// cut.
			if (comps.consulta(new ChaveString(VR_COMPRA))) {
			    ((CampoCompleto) dic.getConjuntoCampos().getCampo(VR_COMPRA)).setValorAtual(
			    		completaLinha(paramInternacional.numeroToString(rec.getValorCompra()), 9, " "));
			}
			if (comps.consulta(new ChaveString(VAL_TOTAL))) {
			    ((CampoCompleto) dic.getConjuntoCampos().getCampo(VAL_TOTAL)).setValorAtual(
			    		completaLinha(paramInternacional.numeroToString(rec.getValorCompra()), 9, " "));
			}
			// The entry amount defaults to zero, so a receipt with no entrada, or one that is not
			// a RecebimentoAPrazo, prints a zero entry amount.
			CSIBigDecimal valorEntrada = CSIBigDecimal.getZero();
			if (comps.consulta(new ChaveString(VR_ENTRADA))) {
				if ((rec instanceof RecebimentoAPrazo) && (((RecebimentoAPrazo) rec).getEntrada() != null)) {
			        valorEntrada = ((RecebimentoAPrazo) rec).getEntrada().getValorBruto();
			    }
			    ((CampoCompleto) dic.getConjuntoCampos().getCampo(VR_ENTRADA)).setValorAtual(
			    		completaLinha(paramInternacional.numeroToString(valorEntrada), 9, " "));
			}        
			// The balance comes from getValorBruto, charges from getValorTotalEncargo, the
			// discount from getDesconto and the debit from getValorLiquido, each padded to nine
			// characters.
			if (comps.consulta(new ChaveString(VR_SALDO))) {
			    ((CampoCompleto) dic.getConjuntoCampos().getCampo(VR_SALDO)).setValorAtual(
			    		completaLinha(paramInternacional.numeroToString(rec.getValorBruto()), 9, " "));
			}
			if (comps.consulta(new ChaveString(VR_ENCARGO))) {
			    ((CampoCompleto) dic.getConjuntoCampos().getCampo(VR_ENCARGO)).setValorAtual(
			    		completaLinha(paramInternacional.numeroToString(rec.getValorTotalEncargo()), 9, " "));
			}
			if (comps.consulta(new ChaveString(VR_DESCONTO))) {
			    ((CampoCompleto) dic.getConjuntoCampos().getCampo(VR_DESCONTO)).setValorAtual(
			    		completaLinha(paramInternacional.numeroToString(rec.getDesconto()), 9, " "));
			}
			if (comps.consulta(new ChaveString(VR_DEBITO))) {
			    ((CampoCompleto) dic.getConjuntoCampos().getCampo(VR_DEBITO)).setValorAtual(
			    		completaLinha(paramInternacional.numeroToString(rec.getValorLiquido()), 9, " "));
			}
			// A cheque form fills the CHEQUES array, and every other form of a PlanosAPrazo plan
			// fills the generic-data array instead. Both cases then get the installment array.
			// Non-PlanosAPrazo plans get none of the three here.
			if (((plano instanceof PlanosAPrazo) && (forma instanceof FormaCheque))) {
			    atualizaCamposCheques(comps, dic, rec, paramInternacional);
			} 	        
	        if ((plano instanceof PlanosAPrazo) && !(forma instanceof FormaCheque)){  	        	
	        	atualizaCamposGenericos(comps, dic, rec, paramInternacional);	
	        }
			if (plano instanceof PlanosAPrazo) {
			    atualizaCamposParcelas(comps, dic, rec, parcelas, paramInternacional);
			}
        }
        CSIDebug.println("***** MicImpComprovantePlanos :: atualizaCamposRecebimentos -> FIM");
    }

    /**
     * Returns 0 when every needed receipt is printed, or when none is needed. Otherwise it returns
     * 2, or the first non-zero code from filling or printing. Copies printed before a failure stay
     * printed.
     */
    public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
        CSIDebug.println("***** MicImpComprovantePlanos :: processa -> INICIO");
        int retorno = 0;
        
        if (componente instanceof PDV) {
            PDV pdv = (PDV) componente;
            // The receipt count, the installment set and the accepted accumulators all come from
            // the same CMOS. The printer comes from the peripheral controller.
            GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
            int num = cmos.getNumRecebimento();
            ConjuntoParcela parcelas = cmos.getConjuntoParcela();
            ControladorPerifericos control = componente.getPerifericos();
            GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();
            // The accumulator name is resolved once; it is checked here and then passed to every
            // imprimeLayout call.
            String comprovantes = AcumuladoresNaoFiscais.getDescricao(MicImpComprovantesPlanos.COMPROVANTE);
            
            Dicionario dic = pdv.getDicionario();
            // Validar a inclusão do ANF através da consulta efetuada na
            // CMOS.
            String[] anfs = cmos.getAcumuladoresValidos();
            // If the accumulator is not in the CMOS list, nothing is printed: the error is
            // reported, the operator is shown the ANF_NAO_INCLUIDO message, and 2 is returned.
            if (!validaANF(comprovantes, anfs)) {
                TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao("ANF nao incluido na impressora", new ExcecaoDadoInvalido(),
                        componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, componente.getNumeroTransacao(),
                        componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro);
                try {
                    // A display or keyboard failure while showing the message is reported under
                    // ERRO9, and the result is still 2.
                    control.esperaVolta(MensagensPDV.getDescricao(ANF_NAO_INCLUIDO), "", "");
                } catch (ExcecaoNaoLocal e) {
                    TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e,
                            componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao(componente),
                            componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErroUm, "ERRO9");
                }
                retorno = 2;
                return retorno;
            }            
            // These hold the pending receipt: the layouts, receipt, plan and form of the last
            // receipt found with a layout. The pending receipt is printed only when a later one is
            // found, or after the loop.
            Layout comprovanteCl = null;
            Layout comprovanteLj = null;
            Recebimento recAnterior = null;
            PlanoPagamento planoAnterior = null;
            FormasRecebimento formaAnterior = null;
            // CMOS receipts are indexed from 1 to num inclusive. With num 0 the loop does nothing
            // and nothing is printed.
            for (int i = 1; i <= num; i++) {
                // verifica se o recebimento e a prazo e se tem um
                // comprovante associado ao plano
                boolean tenhoComprovante = false;
                PlanoPagamento plano = null;
                FormasRecebimento forma = null;
                Layout layoutCl = null;
                Layout layoutLj = null;
                //pega o recebimento
                Recebimento rec = cmos.getRecebimento(i);
                // Only RecebimentoAPrazo receipts are looked at; any other receipt leaves
                // tenhoComprovante false and is skipped.
                if (rec instanceof RecebimentoAPrazo) {
                    plano = getPlano(componente, rec);
                    forma = getForma(componente, rec);
                    // A null plan or form ends the whole operation with 2. getPlano and getForma
                    // have already reported any database error, and a lookup that simply returns
                    // null is not reported.
                    if (plano == null || forma == null) {
                        retorno = 2;
                        return retorno;
                    }
                    if (plano instanceof PlanosAPrazo) {
                        // Layouts are read only for forms the plan accepts. If the plan is not
                        // PlanosAPrazo, or does not accept the form, the receipt is skipped.
                        if (plano.existeFormaRecebimento(forma.getCodigo())) {
                            try {
                            	//verifica se existe um layout de impressao associado a forma recebimento
                                layoutCl = ((PlanosAPrazo) plano).getFormasDeRecebimento().busca(forma.getChave()).getLayoutCliente();
                                layoutLj = ((PlanosAPrazo) plano).getFormasDeRecebimento().busca(forma.getChave()).getLayoutLoja();
                            } catch (ExcecaoObjetoInexistente e) {
                                TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Objeto inexistente",
                                        e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() },
                                        componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
                                        componente.getConfiguracao().getCodigoLoja());
                                componente.trataExcecaoMic(transacaoErro, "ERRO18");
                                retorno = 2;
                                return retorno;
                            }
                            // A receipt counts when either copy has a layout, and a copy without a
                            // layout is simply not printed.
                            if (layoutCl == null && layoutLj == null) {
                                CSIDebug.println("MicImpComporovantesPlanos :: processa -> nao tem layout");
                                tenhoComprovante = false;
                            } else {
                                tenhoComprovante = true;
                            }
                        }
                    }
                }
                if (tenhoComprovante) {
                    CSIDebug.println("MicImpComporovantesPlanos :: processa -> vou imprimir ");
                    // Before the current receipt replaces it, the pending one is filled and
                    // printed, client copy first, with ultimo false because another receipt
                    // follows. Example: receipts 1 and 3 have layouts and receipt 2 has none. At
                    // i=3, receipt 1 is printed here and receipt 3 is kept for after the loop.
                    if (comprovanteCl != null && recAnterior != null && formaAnterior != null) {
                    	//preenche o layout do recebimento anterior e imprime
                        ConjuntoComponentesLayout comps = comprovanteCl.getComponentes();
                        retorno = preencheLayout(componente, imp, planoAnterior, formaAnterior, comps, dic, recAnterior, parcelas);
                        if (retorno != 0) {
                            return retorno;
                        }
                        // The dictionary was just filled for this copy, and printing must follow
                        // immediately, because the next fill overwrites the same shared fields.
                        retorno = imprimeLayout(componente, cmos, imp, comprovanteCl, recAnterior, dic, formaAnterior.getIdForma(), comprovantes, true, false);
                        if (retorno != 0) {
                            return retorno;
                        }
                    }
                    if (comprovanteLj != null && recAnterior != null && formaAnterior != null) {
                    	//preenche o layout do recebimento anterior e imprime
                        ConjuntoComponentesLayout comps = comprovanteLj.getComponentes();
                        retorno = preencheLayout(componente, imp, planoAnterior, formaAnterior, comps, dic, recAnterior, parcelas);
                        if (retorno != 0) {
                            return retorno;
                        }
                        retorno = imprimeLayout(componente, cmos, imp, comprovanteLj, recAnterior, dic, formaAnterior.getIdForma(), comprovantes, true, false);
                        if (retorno != 0) {
                            return retorno;
                        }
                    }
                	//armazena como anterior o atual recebimento por causa do final do cupom
                    recAnterior = rec;
                    formaAnterior = forma;
                    planoAnterior = plano;
                	//armazena como anterior a atual via do comprovante do cliente e da loja por causa do final do cupom
                    comprovanteCl = layoutCl;
                    comprovanteLj = layoutLj;
                }
            }
            
            // After the loop, the pending receipt is the final one, and it is printed with ultimo
            // based on what else the coupon still carries.
            if (comprovanteCl != null || comprovanteLj != null) {
                if (recAnterior != null && formaAnterior != null) {
                	// ultimo starts false and is set only by the conditions below.
                	boolean ultimo = false;
                    if (comprovanteCl != null) { //imprime o da via do cliente o ultimo recebimento
                        ConjuntoComponentesLayout comps = comprovanteCl.getComponentes();
                        retorno = preencheLayout(componente, imp, planoAnterior, formaAnterior, comps, dic, recAnterior, parcelas);
                        if (retorno != 0) {
                            return retorno;
                        }
                        // The client copy is last only when no store copy follows, the CMOS TEF
                        // counter is 0 and there are no campaign coupons. For example, when a
                        // store layout exists, the client copy goes with ultimo false.
                        if (comprovanteLj == null && cmos.getContTransTEF() == 0 && cmos.getQuantidadeCuponsCampanha() < 1) {
                            ultimo = true;
                        }
                        CSIDebug.println("MicImpComporovantesPlanos :: processa -> é o ultimo do cliente "+ultimo);
                        retorno = imprimeLayout(componente, cmos, imp, comprovanteCl, recAnterior, dic, formaAnterior.getIdForma(), comprovantes, true, ultimo);
                        if (retorno != 0) {
                            return retorno;
                        }
                    }
                    if (comprovanteLj != null) { //imprime o da via da loja o ultimo recebimento
                        ConjuntoComponentesLayout comps = comprovanteLj.getComponentes();
                        retorno = preencheLayout(componente, imp, planoAnterior, formaAnterior, comps, dic, recAnterior, parcelas);
                        if (retorno != 0) {
                            return retorno;
                        }
                        // The store copy always comes after the client copy, so it is last when
                        // the TEF counter is 0 and no campaign coupons remain.
                        if (cmos.getContTransTEF() == 0 && cmos.getQuantidadeCuponsCampanha() < 1) {
                            ultimo = true;
                        }
                        CSIDebug.println("MicImpComporovantesPlanos :: processa -> é o ultimo da loja "+ultimo);
                        retorno = imprimeLayout(componente, cmos, imp, comprovanteLj, recAnterior, dic, formaAnterior.getIdForma(), comprovantes, true, ultimo);
                        if (retorno != 0) {
                            return retorno;
                        }
                    }
                }
            }
            CSIDebug.println("***** MicImpComprovantePlanos :: processa -> FIM");
            // Reached only when every needed print succeeded, or when no receipt needed one.
            return retorno = 0;
            
        } else {
            // A component that is not a PDV is reported under ERRO18 before anything is read from
            // the CMOS.
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(),
                    componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, componente.getNumeroTransacao(), componente
                            .getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            retorno = 2;
        }
        return retorno;
    }   
	
    /**
     * Left-pads valor with copies of ch up to linha characters. With valor "7,00" and linha 9, it
     * adds five single-space copies and gives "     7,00". When valor is already linha characters
     * or longer, max is zero or negative, no padding is added and valor is not cut. A null valor
     * gives an empty string. Each slot appends the whole of ch, so a two-character ch doubles the
     * padding width.
     */
    public final String completaLinha(String valor ,int linha, String ch){        
        StringBuffer retorno = new StringBuffer();
        int ocupado = 0;
        
        if (valor != null) {
        	ocupado = valor.length();
        	int max = linha - ocupado;
        	retorno = new StringBuffer();
        	for (int i=0; i<max; i++){
        		retorno.append(ch);
        	}
        	retorno.append(valor);
        }
        return retorno.toString();
	}  
    
	/**
	 * Linear search for an exact, case-sensitive match. Returns false when anf or the list is
	 * null, or when no element equals anf.
	 */
	private final boolean validaANF(String anf, String[] anfs) {

        boolean isValido = false;
        CSIDebug.println(getClass().getName() + " :: validaANF :: acumulador = " + anf);
		if ((anf != null) && (anfs != null)) {
			for (int i = 0; i < anfs.length; i++) {
		    	CSIDebug.println(getClass().getName() + " :: validaANF :: acumulador valido = " + anfs[i]);
                // Null elements in the list are passed over, since equals on the non-null anf
                // returns false for them; the loop stops at the first match.
                if (anf.equals(anfs[i])){
                    isValido = true;
                    break;
                }
            }
        }
        return isValido;
    }
	
    /**
     * Fills the VET_GEN_PAGINAVEL array from the generic-data receipts inside a RecebimentoAPrazo,
     * one composite entry per DadoGenerico, using preencheCamposGenericos for each receipt.
     */
    public final void atualizaCamposGenericos(ConjuntoComponentesLayout comps, Dicionario dic,
            Recebimento recebimento, ParametrosInternacionalizacao paramInternacional) throws ExcecaoCampoNaoEncontrado {

        CSIDebug.println("***** MicImpComprovantePlanos :: atualizaCamposGenericos -> INICIO");
        
        if (comps != null){
            if (comps.consulta(new ChaveString(VET_GEN_PAGINAVEL))) {
				CampoArray arrayParcs = (CampoArray) dic.getConjuntoCampos().getCampo(VET_GEN_PAGINAVEL);
		        Campo estrutura = arrayParcs.getEstrutura();
		        ConjuntoCampo valores = new ConjuntoCampo();
		        
		        boolean repeteDadoGenerico = true;
		        // If the general parameter DADOS_GENERICOS_POR_PARCELA equals "0", only the first
		        // receipt is used. Any other value, or a missing one, repeats the data of every
		        // receipt.
		        String repeteDadoGenerico_str = ParametrosGeraisPDV.getDescricao("DADOS_GENERICOS_POR_PARCELA");
		        if ((repeteDadoGenerico_str != null) && repeteDadoGenerico_str.equals("0")) {
		        		repeteDadoGenerico = false;
		        }

		        CSIDebug.println("MicImpComprovantesPlanos :: atualizaCamposGenericos -> repete DadoGenerico " + repeteDadoGenerico);
		        Enumeration recebimentosGenericos = null;
		        RecebimentoGenerico recebimentoGenerico = null; 
		        if (recebimento instanceof RecebimentoAPrazo) {
		        	recebimentosGenericos = ((RecebimentoAPrazo) recebimento).getRecebimentos().elementos();
		        	// Entries accumulate across receipts. With two receipts of three data items
		        	// each and repetition on, the array ends with six entries in enumeration
		        	// order. Each element must be a RecebimentoGenerico.
		        	while (recebimentosGenericos.hasMoreElements()) {
		        		CSIDebug.println("MicImpComprovantesPlanos :: atualizaCamposGenericos -> imprimir mais um recebimento generico");
		        		recebimentoGenerico = (RecebimentoGenerico) recebimentosGenericos.nextElement();
		        		for (Enumeration aux = preencheCamposGenericos(estrutura, recebimentoGenerico, paramInternacional).elementos(); aux.hasMoreElements();)
		        			valores.inclui((CampoComposto) aux.nextElement());
		        		
		        		// The array is set after each receipt, so stopping early at the break
		        		// still keeps the entries already built.
		        		arrayParcs.setConjuntoDeCampos(valores);
		        		if ( repeteDadoGenerico == false ) {
		        			CSIDebug.println("MicImpComprovantesPlanos :: atualizaCamposGenericos -> vou parar de imprimir nesse recebimento generico");
		        			break;
		        		}
		            }	
		        } else if (recebimento instanceof RecebimentoAVista) {
		        	recebimentoGenerico = (RecebimentoGenerico) recebimentosGenericos.nextElement();
		        	valores = preencheCamposGenericos(estrutura, recebimentoGenerico, paramInternacional);		           
		        	arrayParcs.setConjuntoDeCampos(valores);
		        }    
	        
            }
        }
        CSIDebug.println("***** MicImpComprovantePlanos :: atualizaCamposGenericos -> FIM");
     }
    
	/**
	 * Fills the customer name and the NUM_CPFCGC field from the CMOS. A null name or document
	 * prints a single space.
	 */
	public final void atualizaCamposCliente(ConjuntoComponentesLayout comps, Dicionario dic, GerenciadorCMOS cmos,
            ParametrosInternacionalizacao paramInternacional) throws ExcecaoCampoNaoEncontrado {

		if (comps != null){
            if (comps.consulta(new ChaveString(NOME_DO_CLIENTE))) {
            	String nome = cmos.getNomeCliente();
            	// A name longer than 30 characters is cut to its first 29. A 35-character name
            	// prints 29 characters, and a 30-character name prints whole.
            	if (nome != null && nome.length() > 30) {
            		nome = nome.substring(0,29);
            	}
			    ((CampoCompleto) dic.getConjuntoCampos().getCampo(NOME_DO_CLIENTE)).setValorAtual(nome == null ? " " : nome);
			}
            if (comps.consulta(new ChaveString(NOME_CLIENTE))) {
            	String nome = cmos.getNomeCliente();
            	if (nome != null && nome.length() > 30) {
            		nome = nome.substring(0,29);
            	}
			    ((CampoCompleto) dic.getConjuntoCampos().getCampo(NOME_CLIENTE)).setValorAtual(nome == null ? " " : nome);
			}
			if (comps.consulta(new ChaveString(NUM_CPFCGC))) {
			    ((CampoCompleto) dic.getConjuntoCampos().getCampo(NUM_CPFCGC)).setValorAtual(cmos.getCpfCgcCliente() == null ? " " : cmos.getCpfCgcCliente().toString());
            }
        }
    }
	
    /**
     * Metodo responsavel por buscar uma forma de recebimento a partir da sua identificacao.
     * @param componente PDV que esta executando a macro operacao.
     * @param rec RecebimentoAPrazo referenciando a forma de recebimento.
     * @return FormasRecebimento forma de recebimento.
     */
	
    protected FormasRecebimento getForma(Componente componente, Recebimento rec) {
        FormasRecebimento forma = null;
        // Reads the form inside a product-database transaction and commits only after the lookup
        // returns. On either exception, the transaction is rolled back, a failed rollback is
        // ignored, the error is reported under ERRO12, and null is returned. processa treats null
        // as a reason to stop with 2.
        try {
            componente.getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(6);
            // The receipt's associated form key must be a ChaveInteira, or the cast fails outside
            // these catch blocks.
            forma = componente.getConcentradorCadastros().getCadastroFormasRecebimento().busca(
                    (ChaveInteira) rec.getFormaRecebimentoAssociada());
            componente.getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();
        } catch (ExcecaoLocal e) {
            try {
                componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
            } catch (ExcecaoLocal ex) {
            }
            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos", e, componente
                    .getEstadoMacroOperacao(), new String[] { getClass().getName() }, componente.getNumeroTransacao(), componente
                    .getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO12");
        } catch (ExcecaoNaoLocal e) {
            try {
                componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
            } catch (ExcecaoLocal ex) {
            }
            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos", e, componente
                    .getEstadoMacroOperacao(), new String[] { getClass().getName() }, componente.getNumeroTransacao(), componente
                    .getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO12");
        }
        return forma;
    }

    /**
     * Metodo responsavel por buscar um plano a partir da sua identificacao.
     * @param componente PDV que esta executando a macro operacao.
     * @param rec RecebimentoAPrazo referenciando o plano.
     * @return PlanoPagamento plano.
     */
    protected PlanoPagamento getPlano(Componente componente, Recebimento rec) {
        PlanoPagamento plano = null;
        // Uses the same transaction and error pattern as getForma. On success the plan is found by
        // buscaPDV with a key built from getPlanoUtilizado; on failure null is returned after an
        // ERRO12 report.
        try {
            componente.getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(6);
            plano = componente.getConcentradorCadastros().getCadastroPlanoPagamento().buscaPDV(
                    new ChaveInteira(rec.getPlanoUtilizado()));
            componente.getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();
        } catch (ExcecaoLocal e) {
            try {
                componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
            } catch (ExcecaoLocal ex) {
            }
            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos", e, componente
                    .getEstadoMacroOperacao(), new String[] { getClass().getName() }, componente.getNumeroTransacao(), componente
                    .getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO12");
        } catch (ExcecaoNaoLocal e) {
            try {
                componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
            } catch (ExcecaoLocal ex) {
            }
            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos", e, componente
                    .getEstadoMacroOperacao(), new String[] { getClass().getName() }, componente.getNumeroTransacao(), componente
                    .getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO12");
        }
        return plano;
    }
    
    /**
     * Metodo responsavel por imprimir o comprovante de um layout.
     * @param componente PDV que esta executando a macro operacao.
     * @param cmos Memoria CMOS para persistencia
     * @param imp Impressora que sera utilizada.
     * @param layout Layout a ser impresso.
     * @param recebimento Recebimento para impressao
     * @param dic Dicionario que contem os campos
     * @param forma Forma de recebimento utilizada
     * @param anf Acumulador nao fiscal de comprovantes.
     * @param reenviar Se o comprovante deve ser reenviado 
     * @param ultimo Se e o ultimo comprovante a ser impresso
     * @return Retorna um valor inteiro com o codigo de conclusao da execucao.
     */
    public final int imprimeLayout(Componente componente, GerenciadorCMOS cmos, GerenciadorImpressoraPDV imp, Layout layout, Recebimento recebimento, Dicionario dic,
            String forma, String anf, boolean reenviar, boolean ultimo) {
    	// Sends the layout and dictionary to the printer with the receipt's getValorLiquido, the
    	// form id and the accumulator name. The CMOS podeCancelar flag is set to false only after
    	// a successful print.
    	try {
            imp.imprimeComprovante(layout, dic, reenviar, ultimo, recebimento
                    .getValorLiquido(), forma, anf);
            try {
                // A CMOS failure here is caught by this inner handler and reported under ERRO3,
                // separate from printer errors under ERRO4, and it still returns 2 even though the
                // copy was already printed.
                cmos.setPodeCancelar(false);
                return 0;
            } catch (ExcecaoNaoLocal e) {
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e,
                        componente.getEstadoMacroOperacao(), new String[] { getClass().getName() },
                        componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO3");
                return 2;
            }
        } catch (ExcecaoErroFiscal e) {
        	TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
            .getTransacao("Erro ocorrido na Impressora Fiscal"+e.getCodigoErroFiscal(), e, componente
                    .getEstadoMacroOperacao(), new String[] {
                    getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao()
                    .getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
        	componente.trataExcecaoMic(transacaoErro, "ERRO_IMPR_COMPROVANTE");
        	return 2;
        } catch (ExcecaoCampoNaoEncontrado e) {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Campo do dicionário não encontrado",
                    e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() },
                    componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 2;
        } catch (ExcecaoNaoLocal e) {
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                    .getTransacao("Erro ocorrido na Impressora Fiscal", e, componente
                            .getEstadoMacroOperacao(), new String[] {
                            getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao()
                            .getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO4");
            return 2;
        }
    }
    
    /**
     * Metodo responsavel por preencher os campos do layout do comprovante.
     * @param componente PDV que esta executando a macro operacao.
     * @param imp Impressora que sera utilizada.
     * @param plano  Plano usado para a impressao
     * @param forma Forma de recebimento utilizada
     * @param comps Conjunto de componentes do layout
     * @param dic Dicionario que contem os campos
     * @param rec Recebimento para impressao
     * @param parcelas Conjunto de parcelas do recebimento.
     * @return Retorna um valor inteiro com o codigo de conclusao da execucao.
     */
    public final int preencheLayout(Componente componente, GerenciadorImpressoraPDV imp, PlanoPagamento plano, FormasRecebimento forma,
            ConjuntoComponentesLayout comps, Dicionario dic, Recebimento rec, ConjuntoParcela parcelas) {
        // Fills in a fixed order: header, customer, then receipt. For PlanosAPrazo plans, the
        // receipt fill already runs the cheque or generic fill and the installment fill. The
        // cheque and installment fills then run again here for any plan, each guarded only by the
        // layout keys and the receipt type, and each rebuilds its array from the same receipt.
        try {
            atualizaCamposGerais(comps, dic, imp, componente.getDataAtual(), componente.getConfiguracao());
            atualizaCamposCliente(comps, dic, (GerenciadorCMOS) componente.getPerifericos().getCmos(), componente.getConfiguracao().getParametroInternacionalizacao());
            atualizaCamposRecebimento(comps, dic, rec, parcelas, plano, componente.getConfiguracao().getParametroInternacionalizacao(), forma);
            atualizaCamposCheques(comps, dic, rec, componente.getConfiguracao().getParametroInternacionalizacao());
            atualizaCamposParcelas(comps, dic, rec, parcelas, componente.getConfiguracao()
                    .getParametroInternacionalizacao());
            return 0;
        } catch (ExcecaoCampoNaoEncontrado e) {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Campo do dicionário não encontrado",
                    e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() },
                    componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 2;
        } catch (ExcecaoNaoLocal e) {
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                    .getTransacao("Erro ocorrido na Impressora Fiscal", e, componente
                            .getEstadoMacroOperacao(), new String[] {
                            getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao()
                            .getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO4");
            return 2;
        }
    }
    
    /**
     * Builds one composite entry per DadoGenerico of the receipt, in enumeration order, from the
     * unit fields of estrutura. When estrutura is null or not a CampoComposto, the returned set is
     * empty whatever the data.
     */
    public ConjuntoCampo preencheCamposGenericos(Campo estrutura, RecebimentoGenerico recebimentoGenerico, ParametrosInternacionalizacao inter)
    throws ExcecaoCampoNaoEncontrado {
        ConjuntoCampo valores = new ConjuntoCampo();
        for (Enumeration dadosGenericos = recebimentoGenerico.getDadosGenericos().elementos(); dadosGenericos.hasMoreElements();) {

            DadoGenerico dado = (DadoGenerico) dadosGenericos.nextElement();
            CampoComposto campoComposto = null;
            if (estrutura != null && estrutura instanceof CampoComposto) {
                ConjuntoCampoUnitario composto = ((CampoComposto) estrutura).getConjuntoCamposUnitarios();
                ConjuntoCampoUnitario valoresUnitarios = new ConjuntoCampoUnitario();
                Enumeration campos = composto.elementos();
                CampoUnitario cpUnitario = null;
                CampoCompleto cpCompleto = null;
                while (campos.hasMoreElements()) {
                    Campo campo = (Campo) campos.nextElement();
                    if (campo instanceof CampoUnitario) {
                        cpUnitario = (CampoUnitario) campo;
                        cpCompleto = new CampoCompleto();
                        cpCompleto.setNome(cpUnitario.getNome());
                        cpCompleto.setDescricao(cpUnitario.getDescricao());
                        cpCompleto.setCategoria(cpUnitario.getCategoria());
                        // GENERICO_1 is the description cut to 18 characters, followed by a colon.
                        // A 25-character description prints its first 18 characters and ":", and a
                        // shorter one prints whole with ":". A null description prints a single
                        // space.
                        if (cpCompleto.getNome().equals(GENERICO_1)) {
                        	String formatado = dado.getDescricao();
                        	if (formatado != null && formatado.length() > 18) {
                        		formatado = formatado.substring(0,18);
                        	}
                            cpCompleto.setValorAtual(dado.getDescricao() == null ? " " : formatado+":");
                        }
                        if (cpCompleto.getNome().equals(GENERICO_2)) {
                        	String formatado = "";
                        	// GENERICO_2 formats dates and numbers through the
                        	// internationalization parameters and uses toString for any other
                        	// content, so the content must be non-null.
                        	if (dado.getConteudo() instanceof DadoData) {
                        		formatado = inter.dataToString(((DadoData) dado.getConteudo()).getValor());
                        	} else if (dado.getConteudo() instanceof DadoCSIBigDecimal) {
                        		formatado = inter.numeroToString(((DadoCSIBigDecimal)dado.getConteudo()).getValor());
                        	} else {
                        		formatado = dado.getConteudo().toString();
                        	}
                            cpCompleto.setValorAtual(formatado);
                        }
                    }
                    valoresUnitarios.inclui(cpCompleto);
                }
                // Entries share the structure's name and description and differ only in their unit
                // values.
                campoComposto = new CampoComposto();
                campoComposto.setNome(estrutura.getNome());
                campoComposto.setDescricao(estrutura.getDescricao());
                campoComposto.setConjuntoCamposUnitarios(valoresUnitarios);
            }
            if (campoComposto != null) {
                valores.inclui(campoComposto);
            }
        }
        return valores;
    }
}
