/*
 * Performs a document draw-down (sangria) for the current operator. It reads the forms of payment
 * from the product database. For each form it walks the operator's per-operation totals held in
 * CMOS and splits the matching receipts into three buckets: PAGAMENTO_TITULO receipts less
 * CANCELAMENTO_CORRESP_BANCARIO reversals, PAGAMENTO_CARTAO_PROPRIO receipts, and the remaining
 * operations, each less what was already drawn. processa drives the flow: verificaPeridoCritico
 * can switch it to automatic mode, validaFormaCartaoPresente asks once whether gift card forms are
 * left out, and processaSangrias records each positive bucket in the operator totals and the
 * matching CMOS set. The fields ehSangriaAutomatica, jahMostrouMensagemCartaoPresente and
 * sangraCartaoPresente keep their values between calls on the same instance.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.recebimentos.FormaCheque;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperacao;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperador;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalRecebimento;
import com.fensaro.info.transacoes.operacional.TotalOperacao;
import com.fensaro.info.transacoes.operacional.TotalOperador;
import com.fensaro.info.transacoes.operacional.TotalOperadorExtensivel;
import com.fensaro.info.transacoes.operacional.TotalRecebimento;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;

public class MicSangriaDocumentos extends MicroOperacao {
    /**
     * Set to true by processaSangrias when storing a sangria set in CMOS fails; the draw-down
     * itself continues.
     */
    private boolean erroCMOS                = false;
    /**
     * Values of the tipoSangria argument of processaSangrias; each selects which operator total
     * and which CMOS set is updated.
     */
    private static final int SANGRIA_CCB    = 1;
    private static final int SANGRIA_FINIVEST   = 2;
    private static final int SANGRIA_VENDA_FISCAL   = 0;
    /**
     * Message code shown on the operator display when the forms of payment cannot be read from the
     * database.
     */
    private static final String ERRO_ACESSO_FORMAS_RECEBIMENTO = "PDV156";
    /**
     * Parameter keys read by validaFormaCartaoPresente; if a key yields null, the codes "117" and
     * "50" are used instead.
     */
    private static final String FORMA_RECEBIMENTO_CARTAO_PRESENTE = "FORMA_RECEBIMENTO_CARTAO_PRESENTE";
    private static final String FORMA_RECEBIMENTO_NOVO_CARTAO_PRESENTE = "FORMA_RECEBIMENTO_NOVO_CARTAO_PRESENTE";
	/**
	 * Becomes true when verificaPeridoCritico reports APOS_PERIDO_CRITICO; this class only ever
	 * assigns true to it, so it stays set for the life of the instance.
	 */
	private boolean ehSangriaAutomatica = false ;
	/**
	 * Ensures the gift card question is asked at most once per instance; later gift card forms
	 * reuse the stored answer in sangraCartaoPresente.
	 */
	private boolean jahMostrouMensagemCartaoPresente = false;
	protected final static String CONFIRMACAO = "PDV183";
	/**
	 * Message code shown before reading the operator's key that decides whether gift card forms
	 * are included.
	 */
	protected final static String MENSGEM_CARTAO_PRESENTE = "PDV947";


    /**
     * Returns 0 when something was drawn, or in automatic mode when the CMOS state is not
     * "DISPONIVEL" and nothing was drawn. Returns ALTERNATIVA_DOIS when nothing was drawn
     * otherwise, or on any handled error. Returns ALTERNATIVA_UM when the form list is null, which
     * is what happens after a database error whose message was shown without a peripheral failure.
     */
    public final int processa(Componente componente, EventoTransicaoEstado eventoTransicaoEstado, ParametroMacroOperacao parametroMacroOperacao) {

        ControladorPerifericos control  = componente.getPerifericos();
        GerenciadorCMOS cmos            = null;
        CSIDebug.println("MicSangriaDocumentos :: processa");
        int retorno;
        boolean mexeEmGaveta;

        try {
            // A CMOS manager of another class makes the cast fail, which is logged as ERRO18 and
            // ends the call with ALTERNATIVA_DOIS.
            cmos = (GerenciadorCMOS) control.getCmos();
            // These are assigned inside the try; because the catch always returns, both are
            // definitely assigned after it.
            retorno = 0;
            mexeEmGaveta = false;
        }
        catch (java.lang.ClassCastException e) {
            TransacaoErroDadoInvalido transacaoErro =
                TransacaoErroDadoInvalido.getTransacao
                    (  "Cast inv\u00e1lido",
                        new ExcecaoObjetoInvalido(),
                        componente.getEstadoMacroOperacao(),
                        new String [] {this.getClass().getName()},
                        this.getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja()
                        );
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            CSIDebug.println("MicSangriaDocumentos :: processa::return::ALTERNATIVA_DOIS");
            return ALTERNATIVA_DOIS;
        }
        try
        {

            ConjuntoTotalOperador   totais      = cmos.getConjuntoTotalOperador();
            // The same diferenciador is used for the lookup here and for writing tOperador back
            // into the set, so both refer to one entry.
            int diferenciador                   = cmos.getDiferenciadorChave();
            // An ExcecaoLocal from these lookups goes to the outer catch at the end of the method
            // and is reported as invalid data (ERRO18).
            TotalOperador tOperador             = totais.buscaOtimizada(cmos.getOperador().getChave(), diferenciador);
            Moeda moeda                         = componente.getConfiguracao().getMoedaPadrao();
            CADBancoProdutos cad                = null;

            Collection ColecaoFormasRecebimento = null;

            try
            {
                // The forms lookup runs inside a database transaction (argument 6) that is
                // committed on success. On failure it is rolled back, any rollback error is
                // ignored, the error is reported, and the message PDV156 waits for one key read.
                cad = componente.getConcentradorCadastros().getCadastroBancoProdutos();
                cad.beginTransaction(6);
                ColecaoFormasRecebimento = componente.getConcentradorCadastros().getCadastroFormasRecebimento().busca();
                cad.commitTransaction();
            }
             catch (ExcecaoLocal f) {
                // The rollback is attempted on a freshly fetched product database handle; an
                // ExcecaoLocal from it is swallowed so that the original error is the one
                // reported.
                try {
                    cad = componente.getConcentradorCadastros().getCadastroBancoProdutos();
                    cad.rollbackTransaction();
                }catch (ExcecaoLocal g) {
                }
                TransacaoErroBd transacaoErro =
                    TransacaoErroBd.getTransacao (  "Erro no acesso ao banco de produtos",
                                                    f,
                                                    componente.getEstadoMacroOperacao(),
                                                    new String [] {this.getClass().getName()},
                                                    this.getNumeroTransacao(componente),
                                                    componente.getConfiguracao().getNumeroComponente(),
                                                    componente.getConfiguracao().getCodigoLoja()
                                                );
            componente.trataExcecaoMic(transacaoErro);
            try {
                control.limpaDisplay("Operador");
                // Only a display or keyboard failure returns here. If the message is shown
                // normally, execution continues with a null form list and ends in the
                // ALTERNATIVA_UM branch.
                control.imprimeDisplayOperador(MensagensPDV.getDescricao(ERRO_ACESSO_FORMAS_RECEBIMENTO), "", new String [] {"VOLTA"});
                control.leDados(new long[] {1L});
            } catch(ExcecaoNaoLocal e) {
                TransacaoErroPerifericos transacaoErro1 =
                TransacaoErroPerifericos.getTransacao
                (
                 "Erro ocorrido no Display ou Teclado",
                 e,
                 componente.getEstadoMacroOperacao(),
                 new String [] {this.getClass().getName()},
                 this.getNumeroTransacao(componente),
                 componente.getConfiguracao().getNumeroComponente(),
                 componente.getConfiguracao().getCodigoLoja()
                );
                componente.trataExcecaoMic(transacaoErro1, "ERRO9");
                CSIDebug.println("MicSangriaDocumentos :: processa::return::ALTERNATIVA_DOIS");
                return ALTERNATIVA_DOIS;
            }

            } catch (ExcecaoErroCAD f) {
                try {
                    cad = componente.getConcentradorCadastros().getCadastroBancoProdutos();
                    cad.rollbackTransaction();
                }catch (ExcecaoLocal g) {
                }
                TransacaoErroBd transacaoErro =
                    TransacaoErroBd.getTransacao (  "Erro no acesso ao banco de produtos",
                                                    f,
                                                    componente.getEstadoMacroOperacao(),
                                                    new String [] {this.getClass().getName()},
                                                    this.getNumeroTransacao(componente),
                                                    componente.getConfiguracao().getNumeroComponente(),
                                                    componente.getConfiguracao().getCodigoLoja()
                                                );
                componente.trataExcecaoMic(transacaoErro);
                try {
                    control.limpaDisplay("Operador");
                    control.imprimeDisplayOperador(MensagensPDV.getDescricao(ERRO_ACESSO_FORMAS_RECEBIMENTO), "", new String [] {"VOLTA"});
                    control.leDados(new long[] {1L});
                } catch(ExcecaoNaoLocal e) {
                    TransacaoErroPerifericos transacaoErro1 =
                        TransacaoErroPerifericos.getTransacao
                            (
                            "Erro ocorrido no Display ou Teclado",
                             e,
                             componente.getEstadoMacroOperacao(),
                             new String [] {this.getClass().getName()},
                             this.getNumeroTransacao(componente),
                             componente.getConfiguracao().getNumeroComponente(),
                             componente.getConfiguracao().getCodigoLoja()
                        );
                    componente.trataExcecaoMic(transacaoErro1, "ERRO9");
                    CSIDebug.println("MicSangriaDocumentos :: processa::return::ALTERNATIVA_DOIS");
                    return ALTERNATIVA_DOIS;
                }
            }




            // The printer manager supplies the fiscal state and the two dates used by the critical
            // period check.
            GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();

			try {

				// Only APOS_PERIDO_CRITICO switches to automatic mode; ANTES and DURANTE leave the
				// flag as it was. Any exception during the check is swallowed, so a failed check
				// behaves like manual mode unless the flag was already set by an earlier call.
				int status = verificaPeridoCritico(cmos.getEstado().getEstado(),
												   componente.getDataMovimento(),
												   imp.getEstadoFiscal(),
												   imp.getLeituraDataAtual(),
												   imp.getLeituraDataUltimaAbertura(),
												   cmos.getContadorEventoTransacao());
				if ( status == APOS_PERIDO_CRITICO) {
					CSIDebug.println("MicSangriaDocumentos :: processa::(status == APOS_PERIDO_CRITICO)::true");
					ehSangriaAutomatica = true ;
				}
			} catch (Exception e) {
			}


            // A null list means the database read failed; processing is skipped and the method
            // returns ALTERNATIVA_UM.
            if( ColecaoFormasRecebimento != null ){

                TotalRecebimento   auxiliarSangria           = null;
                TotalRecebimento   totalSangriaDocumento     = null;

                ConjuntoTotalRecebimento conjuntoTotalSangriaCCB            = cmos.getConjuntoTotalSangriaCCB();
                ConjuntoTotalRecebimento conjuntoTotalSangriaFinivest        = cmos.getConjuntoTotalSangriaFinivest();
                ConjuntoTotalRecebimento conjuntoTotalRecebimento            = cmos.getConjuntoTotalRecebimento();

                ConjuntoTotalOperacao conjTotalOperacao                     = tOperador.getTotaisOperacoes();

                TotalOperacao totalOperacao     = null;

                Enumeration enumeration         = conjTotalOperacao.elementos();
                Enumeration enumRecebimentos    = null;


                Iterator iterator        = ColecaoFormasRecebimento.iterator();

                // Running sum of the three buckets over all forms; its sign later decides whether
                // the operator totals are written back and the drawer flag is set.
                CSIBigDecimal   totalGeral              = CSIBigDecimal.getZero();
                FormasRecebimento auxiliar               = null;

                while ( iterator.hasNext() ) {

                    auxiliar = (FormasRecebimento) iterator.next();

                    // In automatic mode validaFormaCartaoPresente is not called, because of the
                    // short-circuit, and every form is considered. Otherwise a form is skipped
                    // when that method returns true, which happens only for the gift card codes
                    // after the operator answered with VOLTA.
                    if(ehSangriaAutomatica || !validaFormaCartaoPresente(control, componente, auxiliar.getCodigo()) ){
                         // Forms with code 1 and any FormaCheque instance are never drawn by this
                         // operation.
                         if( auxiliar == null
                             || auxiliar.getCodigo() == 1
                             || auxiliar instanceof FormaCheque  ){

                             continue;
                         }

                         // Becomes true once any operation total holds a receipt for this form;
                         // without it the form adds nothing to totalGeral, even if older sangria
                         // totals exist.
                         boolean achouRecebimentoNaForma    = false;
                         enumeration                        = conjTotalOperacao.elementos();
                         CSIBigDecimal valor                = CSIBigDecimal.getZero();
                         CSIBigDecimal valorRecebidoCCB      = CSIBigDecimal.getZero();
                         CSIBigDecimal valorEstornoCCB       = CSIBigDecimal.getZero();
                         CSIBigDecimal valorRecebidoFinivest  = CSIBigDecimal.getZero();
                         // Sum of receipts from cancellation, refund and similar operations; it is
                         // subtracted from the fiscal bucket rather than drawn.
                         CSIBigDecimal valorADesconsiderar    = CSIBigDecimal.ZERO;
                         CSIBigDecimal valorAux                = CSIBigDecimal.getZero();

                         int quantidadeFiscal                 = 0;
                         int quantidadeCCB                    = 0;
                         int quantidadeFinivest               = 0;
                         int quantidadeSangrado               = 0;
                         int quantidadeEstornoCCB               = 0;
                         CSIBigDecimal valorsangradoFinivest       = CSIBigDecimal.getZero();
                         CSIBigDecimal valorsangradoCCB       = CSIBigDecimal.getZero();


                         try
                         {
                            // Existing PAGAMENTO_TITULO sangria total for this form and currency,
                            // or an empty one when none exists; only its quantity is read later.
                            totalSangriaDocumento =  ((TotalOperadorExtensivel) tOperador).buscaTotalSangriaCCB(auxiliar.getChave(),moeda.getChaveString());

                         } catch ( ExcecaoObjetoInexistente e){
                            totalSangriaDocumento = new TotalRecebimento(auxiliar.getChave(),moeda.getChaveString());
                         }

						 TotalRecebimento totalSangriaFiscal;

						 try
						 {
							 totalSangriaFiscal =  tOperador.buscaTotalSangria(auxiliar.getChave(),moeda.getChaveString());

						 } catch ( ExcecaoObjetoInexistente e){
							 totalSangriaFiscal = new TotalRecebimento(auxiliar.getChave(),moeda.getChaveString());
						 }

                         int quantidade = 0;
                         Enumeration enumeracaoLiquida = conjTotalOperacao.elementos();
                         // getValorLiquidoForma returns an array whose element 1 is the quantity
                         // as a String; a null answer leaves the quantity at 0.
                         Object [] resposta =
                             conjTotalOperacao.getValorLiquidoForma
                                 (enumeracaoLiquida, auxiliar.getChave(), moeda.getChaveString() );
                         if( resposta != null ) {
                             quantidade = Integer.parseInt((String)resposta[1]);
                         }

                         // Fiscal amount already drawn for this form; it stays zero when no
                         // sangria total exists yet.
                         CSIBigDecimal totalJaSangrado = CSIBigDecimal.getZero();
                         try
                         {
                             TotalRecebimento totalSangrado =  tOperador.buscaTotalSangria(auxiliar.getChave(), moeda.getChaveString());
                             totalJaSangrado = totalSangrado.getValor();
                             CSIDebug.println("MicSangriaDocumentos::processa::Total Sangrado VF = " + totalJaSangrado);
                         }catch (ExcecaoObjetoInexistente e){
                             CSIDebug.println("Ainda nao foi sangrado nenhum valor nessa forma!!!");
                         }

                         // Amounts already drawn under the PAGAMENTO_TITULO and
                         // PAGAMENTO_CARTAO_PROPRIO totals are read only from a
                         // TotalOperadorExtensivel. Any exception leaves them at zero.
                         try {
                             if(tOperador instanceof TotalOperadorExtensivel){
                                 TotalRecebimento totalRecebimentoCCB = ((TotalOperadorExtensivel)tOperador).buscaTotalSangriaCCB(auxiliar.getChave(), moeda.getChaveString());
                                 CSIBigDecimal totalCCB = totalRecebimentoCCB.getValor();
                                 valorsangradoCCB = totalCCB;
                                 CSIDebug.println("MicSangriaDocumentos::processa::Total Sangrado CCB = " + totalCCB);
                             }
                         } catch(Exception e) {
                             CSIDebug.println("Ainda nao foi sangrado valor CCB Dinheiro!!!");
                         }

                         try {
                             if(tOperador instanceof TotalOperadorExtensivel){
                                 TotalRecebimento totalRecebimentoFinivest = ((TotalOperadorExtensivel)tOperador).buscaTotalSangriaFinivest(auxiliar.getChave(), moeda.getChaveString());
                                 CSIBigDecimal totalFinivest = totalRecebimentoFinivest.getValor();
                                 valorsangradoFinivest = totalFinivest;
                                 CSIDebug.println("MicSangriaDocumentos::processa::Total Sangrado Finivest = " + totalFinivest);
                             }
                         } catch(Exception e) {
                             CSIDebug.println("Ainda nao foi sangrado valor Finivest Dinheiro!!!");
                         }

                         // Each operation total contributes at most one receipt per form: the
                         // inner loop stops at the first receipt whose associated form equals this
                         // form's key.
                         while( enumeration.hasMoreElements()) {
                             totalOperacao  = (TotalOperacao)enumeration.nextElement();
                             if( totalOperacao.getTotaisRecebimentos() != null ){
                                 enumRecebimentos = totalOperacao.getTotaisRecebimentos().elementos();
                                 boolean achouForma = false;

                                 while( enumRecebimentos.hasMoreElements() && !achouForma ){

                                     TotalRecebimento totalDocumento = (TotalRecebimento)enumRecebimentos.nextElement();

                                     if(    totalDocumento.getFormaAssociada() != null
                                         && totalDocumento.getFormaAssociada().equals(auxiliar.getChave()) ){

                                         // Setting achouForma before the continue statements below
                                         // makes each continue end the inner loop as well.
                                         achouForma = true;
                                         achouRecebimentoNaForma = true;


                                         // TROCA and troco-não-devolvido operations are ignored
                                         // entirely; their receipts count in no bucket and are not
                                         // subtracted.
                                         if (totalOperacao != null && totalOperacao.getTipoDeOperacao() != null && (totalOperacao.getTipoDeOperacao().equalsIgnoreCase("TROCA")
                                            || totalOperacao.verificaOperacaoTrocoNaoDevolvido(totalOperacao.getTipoDeOperacao())) ){
                                             continue;
                                         } else if (totalOperacao != null && totalOperacao.getTipoDeOperacao().equalsIgnoreCase("ANULACAO_VENDA")
                                                     || totalOperacao.verificaOperacaoTrocoNaoDevolvido(totalOperacao.getTipoDeOperacao())
                                                     || totalOperacao.getTipoDeOperacao().equalsIgnoreCase("CANC_PAGAMENTO_PENDENTE")
                                                     || totalOperacao.getTipoDeOperacao().equalsIgnoreCase("CANC_PEDIDO_CUPOM_FISCAL")
                                                     || totalOperacao.getTipoDeOperacao().equalsIgnoreCase("CANC_PEDIDO_CUPOM_NAO_FISCAL")
                                                     || totalOperacao.getTipoDeOperacao().equalsIgnoreCase("CANCELAMENTO_CARTAO_PRESENTE")
                                                     || totalOperacao.getTipoDeOperacao().equalsIgnoreCase("CANCELAMENTO_NOVO_CARTAO_PRESENTE")
                                                     || totalOperacao.getTipoDeOperacao().equalsIgnoreCase("CANCELAMENTO_MULTIPLA_TRANSACAO")
                                                     || totalOperacao.getTipoDeOperacao().equalsIgnoreCase("DEVOLUCAO_MERCADORIAS")
                                                     || totalOperacao.getTipoDeOperacao().equalsIgnoreCase("CANC_PAGAMENTO_CREDIARIO")
													 || totalOperacao.getTipoDeOperacao().equalsIgnoreCase("ESTORNO_CREDITO_PESSOAL")
													 || totalOperacao.getTipoDeOperacao().equalsIgnoreCase("ESTORNO_CONTRATO_AVULSO")
													 || totalOperacao.getTipoDeOperacao().equalsIgnoreCase("SEGURO_PREVIDENTE")
													 || totalOperacao.getTipoDeOperacao().equalsIgnoreCase("EST_VENDA_CRED_LISTA_CASAMENTO")
													 || totalOperacao.getTipoDeOperacao().equalsIgnoreCase("PAGTO_DEVOLUCAO_ADIANTAMENTO")
													 || totalOperacao.getTipoDeOperacao().equals("CANCELAMENTO_VENDA_ONLINE")
												) {
												// Receipts from the listed cancellation and refund
												// types are collected here and later subtracted from
												// the fiscal bucket. For example, a 500 sale and an
												// 80 cancellation in the same form give a net fiscal
												// 420 before prior draws.
												valorADesconsiderar = valorADesconsiderar.add(totalDocumento.getValor());
												CSIDebug.println("MicSangriaDocumentos::processa:: Valor Outras Opera\u00e7oes ::" + valorADesconsiderar );
												continue;
                                         } else if (totalOperacao.getTipoDeOperacao().equalsIgnoreCase("PAGAMENTO_TITULO")) {
                                             // PAGAMENTO_TITULO receipts go to the CCB bucket; the
                                             // count comes from the operation's own receipt total
                                             // for this form and currency.
                                             valorRecebidoCCB = valorRecebidoCCB.add(totalDocumento.getValor());

                                             quantidadeCCB += totalOperacao.buscaOtimizadaTotalRecebimento(auxiliar.getChave(),moeda.getChaveString()).getQuantidade();
                                             CSIDebug.println("MicSangriaDocumentos::processa:: Valor recebido CCB :: " + valorRecebidoCCB);
                                             CSIDebug.println("MicSangriaDocumentos::processa:: Valor quantidade CCB :: " + quantidadeCCB);
                                             continue;
                                         } else if (totalOperacao.getTipoDeOperacao().equalsIgnoreCase("PAGAMENTO_CARTAO_PROPRIO")) {
                                             // PAGAMENTO_CARTAO_PROPRIO receipts go to the
                                             // Finivest bucket with their count.
                                             valorRecebidoFinivest = valorRecebidoFinivest.add(totalDocumento.getValor());
                                             quantidadeFinivest += totalOperacao.buscaOtimizadaTotalRecebimento(auxiliar.getChave(),moeda.getChaveString()).getQuantidade();
                                             continue;
                                         } else if (totalOperacao.getTipoDeOperacao().equalsIgnoreCase("CANCELAMENTO_CORRESP_BANCARIO")) {
                                             // CANCELAMENTO_CORRESP_BANCARIO reversals are
                                             // subtracted from the CCB bucket later, and their
                                             // count from the CCB count.
                                             valorEstornoCCB = valorEstornoCCB.add(totalDocumento.getValor());
                                             quantidadeEstornoCCB += totalOperacao.buscaOtimizadaTotalRecebimento(auxiliar.getChave(),moeda.getChaveString()).getQuantidade();
                                             CSIDebug.println("MicSangriaDocumentos::processa:: Valor Estorno CCB ::" + valorEstornoCCB);
                                             CSIDebug.println("MicSangriaDocumentos::processa:: Quantidade Estorno CCB ::" + quantidadeEstornoCCB);
                                             continue;
                                         }


                                         // Operations not matched above go to the fiscal bucket.
                                         valor = valor.add(totalDocumento.getValor());
                                     }
                                 }
                             }
                       }

                       // Nets each bucket against reversals and earlier draws. Example: CCB
                       // receipts 300, reversals 50, already drawn 100 give 150. Fiscal 500,
                       // already drawn 200, disregarded 80 give 220. Finivest 120 with 120 already
                       // drawn gives 0, so it is skipped below.
                       valorRecebidoCCB = valorRecebidoCCB.subtract(valorEstornoCCB);
                       valorRecebidoCCB = valorRecebidoCCB.subtract(valorsangradoCCB);
                       valorRecebidoFinivest = valorRecebidoFinivest.subtract(valorsangradoFinivest);


                       valor =  valor.subtract(totalJaSangrado).subtract(valorADesconsiderar);

                       // The fiscal count is the net liquid count minus the CCB receipts, floored
                       // at zero; for example, 7 − 3 gives 4, and 2 − 3 gives 0.
                       quantidade = quantidade - quantidadeCCB;

                       if( quantidade < 0 ){
                           quantidade = 0;
                       }

                       if( achouRecebimentoNaForma ){

                           // All three buckets are added even when one is negative; only the
                           // individual draws below require a positive amount.
                           totalGeral = totalGeral.add(valorRecebidoCCB).add(valorRecebidoFinivest).add(valor);

                           if( valorRecebidoCCB != null && valorRecebidoCCB.greater(CSIBigDecimal.ZERO) ) {
                               quantidadeSangrado = quantidade - totalSangriaDocumento.getQuantidade();
                               // The CCB count passed on is net of reversals; for example, 5
                               // receipts and 1 reversal record 4.
                               quantidadeCCB = quantidadeCCB - quantidadeEstornoCCB;
                               CSIDebug.println("MicSangriaDocumentos::processa::Quantidade CCB ::" + quantidadeCCB);
                               // The same value is passed as both amount and received amount, so
                               // the effective draw is exactly that value and the returned
                               // remainder is zero.
                               processaSangrias(tOperador,valorRecebidoCCB,valorRecebidoCCB,SANGRIA_CCB,cmos,moeda,auxiliar.getChave(), quantidadeCCB);
                           }


						   if( valorRecebidoFinivest != null && valorRecebidoFinivest.greater(CSIBigDecimal.ZERO) ){
							   CSIDebug.println("MicSangriaDocumentos::processa::Quantidade Finivest ::" + quantidadeFinivest);
							   processaSangrias(tOperador,valorRecebidoFinivest,valorRecebidoFinivest,SANGRIA_FINIVEST,cmos,moeda,auxiliar.getChave(), quantidadeFinivest);
						   }


						   if( valor != null && valor.greater(CSIBigDecimal.ZERO) ){
							   CSIDebug.println("MicSangriaDocumentos::processa::Quantidade Fiscal ::" + quantidade);
							   // A null received amount makes processaSangrias draw the full
							   // fiscal amount.
							   processaSangrias(tOperador,valor,null,SANGRIA_VENDA_FISCAL ,cmos,moeda,auxiliar.getChave(), quantidade);
						   }



					 }
                 }
             }

             try {

                 // The updated tOperador goes into the set first, so that the set stored next in
                 // CMOS already holds it; the current and permanent operator totals are stored
                 // from the same object.
                 if( totalGeral.greater(CSIBigDecimal.getZero()) ){
                     totais.atualizaElemento(tOperador, diferenciador);
                      cmos.setConjuntoTotalOperador(totais);
                      cmos.setTotalOperador(tOperador);
						  cmos.setTotalOperadorPermanente(tOperador);
                      mexeEmGaveta = true;
                 } else {
                     // In manual mode the operator is told no draw-down is needed and must press
                     // VOLTA; a display or keyboard failure returns ALTERNATIVA_DOIS.
                     if( !ehSangriaAutomatica ) {
                         try {
                             control.esperaVolta(MensagensPDV.getDescricao(SANGRIA_DESNECESSARIA),"","");
                         } catch(ExcecaoNaoLocal e) {
                             TransacaoErroPerifericos transacaoErro1 =
                                 TransacaoErroPerifericos.getTransacao
                                 (
                                  "Erro ocorrido no Display ou Teclado",
                                  e,
                                  componente.getEstadoMacroOperacao(),
                                  new String [] {this.getClass().getName()},
                                  this.getNumeroTransacao(componente),
                                  componente.getConfiguracao().getNumeroComponente(),
                                  componente.getConfiguracao().getCodigoLoja()
                                 );
                             componente.trataExcecaoMic(transacaoErro1, "ERRO9");
                             CSIDebug.println("MicSangriaDocumentos :: processa::return::if( !ehSangriaAutomatica )::ALTERNATIVA_DOIS");
                             return ALTERNATIVA_DOIS;

                         }
                     }

                     if(ehSangriaAutomatica){
                         // In automatic mode outside the "DISPONIVEL" state the method returns 0
                         // at once, without updating the drawer flag.
                         if(!cmos.getEstado().getEstado().equals("DISPONIVEL")){
                            return 0;
                         }
                     }

                     CSIDebug.println("MicSangriaDocumentos :: processa::return::ALTERNATIVA_DOIS");
                     retorno = ALTERNATIVA_DOIS;
                 }
                 // Stores whether the drawer was affected: true only when totalGeral was positive.
                 cmos.setMexeEmGaveta(mexeEmGaveta);
              } catch (ExcecaoNaoLocal e) {
                  TransacaoErroPerifericos transacaoErro1 =
                      TransacaoErroPerifericos.getTransacao
                      (
                       "Erro ocorrido na CMOS",
                       e,
                       componente.getEstadoMacroOperacao(),
                       new String [] {this.getClass().getName()},
                       this.getNumeroTransacao(componente),
                       componente.getConfiguracao().getNumeroComponente(),
                       componente.getConfiguracao().getCodigoLoja()
                      );
                  componente.trataExcecaoMic(transacaoErro1, "ERRO3");
                  CSIDebug.println("MicSangriaDocumentos :: processa::return::ALTERNATIVA_DOIS");
                  return ALTERNATIVA_DOIS;
              }
            } else {
                CSIDebug.println("MicSangriaDocumentos :: processa::return::ALTERNATIVA_UM");
                retorno = ALTERNATIVA_UM;
            }


        } catch (ExcecaoLocal e) {
            // An ExcecaoLocal from the lookups or from processaSangrias ends here, is reported as
            // invalid data (ERRO18) and returns ALTERNATIVA_DOIS.
            TransacaoErroDadoInvalido transacaoErro =
                TransacaoErroDadoInvalido.getTransacao
                (
                    "Dado inv\u00e1lido",
                    e,
                    componente.getEstadoMacroOperacao(),
                    new String [] {this.getClass().getName()},
                    this.getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja()
                );
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            CSIDebug.println("MicSangriaDocumentos :: processa::return::ALTERNATIVA_DOIS");
            return ALTERNATIVA_DOIS;
        }
        CSIDebug.println("MicSangriaDocumentos :: processa::return::" + retorno);
        return retorno;
    }

	/**
	 * Returns true only when formaRecebimento equals one of the two gift card codes and
	 * sangraCartaoPresente is set. In that case processa leaves the form out. Every other form,
	 * and every error, returns false, so the form is drawn normally.
	 */
	private boolean validaFormaCartaoPresente(ControladorPerifericos control,
		  Componente componente, int formaRecebimento)  {

		try {

			// Both codes are read again on each call; a null result falls back to the literal
			// codes below.
			String formaCartaoPresente =
				ParametrosGerais.getDescricao(FORMA_RECEBIMENTO_CARTAO_PRESENTE);

			String formaNovoCartaoPresente =
				ParametrosGerais.getDescricao(FORMA_RECEBIMENTO_NOVO_CARTAO_PRESENTE);

			String formaCartaoPresenteString = formaCartaoPresente;
			if (formaCartaoPresenteString == null) {
				formaCartaoPresenteString = "117";
			}

			String formaNovoCartaoPresenteString = formaNovoCartaoPresente;
			if (formaNovoCartaoPresenteString == null) {
				formaNovoCartaoPresenteString = "50";
			}

			// Both strings are parsed as integers before being compared with the form code.
			if( formaRecebimento ==  Integer.parseInt(formaCartaoPresenteString) || formaRecebimento == Integer.parseInt(formaNovoCartaoPresenteString) ) {

				try {

					if( !ehSangriaAutomatica ){
						// The question is asked only the first time a gift card form is met; later
						// gift card forms, in this call or later ones, get the stored answer.
						if( !jahMostrouMensagemCartaoPresente ){
							control.limpaDisplay("Operador");
							control.imprimeDisplayOperador(MensagensPDV.getDescricao(MENSGEM_CARTAO_PRESENTE),
														   "",0,0);

							String tecla = ((EventoTeclado)control.leDados(
										   new long[] {1L})).getTeclaFinalizadora();

							// Pressing VOLTA stores true, which makes this and later gift card
							// forms be skipped by processa.
							sangraCartaoPresente = tecla.equals("VOLTA");

							confCartaoPresente = false;
							jahMostrouMensagemCartaoPresente = true;
						}
					}else{
						sangraCartaoPresente = true;
					}


					return sangraCartaoPresente;

				} catch(ExcecaoNaoLocal e) {
					TransacaoErroPerifericos transacaoErro =
						TransacaoErroPerifericos.getTransacao
						(
							"Erro ocorrido na CMOS",
							e,
							componente.getEstadoMacroOperacao(),
							new String [] {this.getClass().getName()},
							componente.getNumeroTransacao(),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja()
						);
					componente.trataExcecaoMic(transacaoErro, "ERRO3");
					return false;
				}
			}

		} catch (ExcecaoObjetoInexistente e) {
			TransacaoErroPerifericos transacaoErro =
				TransacaoErroPerifericos.getTransacao
				(
					"Erro ocorrido na CMOS",
					e,
					componente.getEstadoMacroOperacao(),
					new String [] {this.getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja()
				);
			componente.trataExcecaoMic(transacaoErro, "ERRO3");
			return false;
		}

		return false ;
	}

	private boolean confCartaoPresente = true;
	/**
	 * Cached answer to the gift card question; until it is asked, it is false.
	 */
	private boolean sangraCartaoPresente = false;
	protected final static String REDUZIR_CAIXA = "REDUZIR_CAIXA";
	/**
	 * Results of verificaPeridoCritico; processa acts only on APOS_PERIDO_CRITICO.
	 */
	protected static final int ANTES_PERIDO_CRITICO 		= 0;
	protected static final int APOS_PERIDO_CRITICO   		= 2;
	protected static final int DURANTE_PERIDO_CRITICO   	= 1;
	/**
	 * Message code shown in manual mode when the total to draw is not positive.
	 */
	private static final String SANGRIA_DESNECESSARIA = "PDV79";

	/**
	 * Returns ANTES_PERIDO_CRITICO unless three conditions all hold. The PDV is outside VENDA and
	 * PRE_VENDA_ATIVA, or in one of them with a zero event counter. Bit 2 of the printer status is
	 * set. dataMovImp.antesSemHora(dataUltAbertura) is true. When they hold, the result is DURANTE
	 * if the printer date equals the last opening plus one day and 02:00:00 is before the printer
	 * time, otherwise APOS.
	 */
	private static int verificaPeridoCritico( 	String  estadoPDV,
										Data    dataMovPDV,
										long    estadoImp,
										Data    dataMovImp,
										Data    dataUltAbertura,
										int contadorEventos )
	{

		int resultado = ANTES_PERIDO_CRITICO;

		if ( (((estadoPDV.equals("PRE_VENDA_ATIVA") || estadoPDV.equals("VENDA")) && contadorEventos == 0)
			|| (!estadoPDV.equals("VENDA") && !estadoPDV.equals("PRE_VENDA_ATIVA")) )

			&&  ((estadoImp & 2L) != 0L)
			&&   (dataMovImp.antesSemHora(dataUltAbertura)) )	{


			Hora duasHoras = null;
			try
			{
				// A 02:00:00 threshold is compared with the printer's time below; an ExcecaoLocal
				// from the constructor leaves it null.
				duasHoras = new Hora(2, 0, 0);
			}
			catch (ExcecaoLocal erroLocal ) {

			}
			CSIDebug.println("MicVerificaPeriodoCritico :: verificaPeridoCritico -> hora na Imp " + dataMovImp.getHora()) ;

			if( (dataMovImp.equalsSemHora(dataUltAbertura.somaDias(1)) ) && ( duasHoras.antes(dataMovImp.getHora()))) {
				CSIDebug.println("MicVerificaPeriodoCritico :: verificaPeridoCritico -> DURANTE_PERIDO_CRITICO" ) ;
				resultado = DURANTE_PERIDO_CRITICO;
			} else {
				CSIDebug.println("MicVerificaPeriodoCritico :: verificaPeridoCritico -> APOS_PERIDO_CRITICO" ) ;
				resultado = APOS_PERIDO_CRITICO;
			}
		}
		return resultado;
	}


    /**
     * Records one sangria of the given type for one form. The effective value is the smaller of
     * valorASerSangrado and valorRecebido, or valorASerSangrado when valorRecebido is null. It is
     * added to the operator's cumulative total for that type, and a set entry holding only this
     * draw is stored in CMOS. Returns the part of valorASerSangrado above valorRecebido; processa
     * discards this value.
     */
    private CSIBigDecimal processaSangrias(TotalOperador tOperador,CSIBigDecimal valorASerSangrado, CSIBigDecimal valorRecebido,int tipoSangria, GerenciadorCMOS cmos, Moeda moeda, Chave forma, int quantidadeSangria) throws ExcecaoLocal {

      TotalRecebimento totalSangriaMoedaPadrao            = null;
      TotalRecebimento totalSangria                       = null;
      ConjuntoTotalRecebimento conjuntoTotalRecebimento   = null;
      int quantidadeSangrado =0;

      CSIDebug.println("MicSangriaDocumentos::processaSangrias::Valor a ser sangrado - " + valorASerSangrado );
      CSIDebug.println("MicSangriaDocumentos::processaSangrias::Valor Recebido       - " + valorRecebido );

      CSIBigDecimal valorSangria = CSIBigDecimal.ZERO;

      // Example: to-draw 300 and received 250 draw 250; to-draw 200 and received 250 draw 200.
      if( valorRecebido != null ){
          if( valorRecebido.lesser(valorASerSangrado) ){
              valorSangria = valorRecebido;
          } else {
              valorSangria = valorASerSangrado;
          }
      } else {
          valorSangria = valorASerSangrado;
      }
      CSIDebug.println("MicSangriaDocumentos::processaSangrias::Valor Efetivo de sangria - " + valorSangria );

      // The type chooses the CMOS set: CCB, Finivest, or the general receipt set for
      // SANGRIA_VENDA_FISCAL and any other value.
      if(tipoSangria == SANGRIA_CCB){

             conjuntoTotalRecebimento = cmos.getConjuntoTotalSangriaCCB();

      }else if(tipoSangria == SANGRIA_FINIVEST){

          conjuntoTotalRecebimento = cmos.getConjuntoTotalSangriaFinivest();

      }else{

          conjuntoTotalRecebimento = cmos.getConjuntoTotalRecebimento();

      }
         try
         {
             if(tipoSangria == SANGRIA_CCB){


                     totalSangriaMoedaPadrao =  ((TotalOperadorExtensivel) tOperador).buscaTotalSangriaCCB(forma, moeda.getChaveString());


             }else if(tipoSangria == SANGRIA_FINIVEST){

                 totalSangriaMoedaPadrao = ((TotalOperadorExtensivel) tOperador).buscaTotalSangriaFinivest(forma, moeda.getChaveString());

             }else{

                 totalSangriaMoedaPadrao = tOperador.buscaTotalSangria(forma, moeda.getChaveString());
                 CSIDebug.println("MicSangriaDocumentos :: Achei" ) ;

             }

                // The cumulative quantity is replaced rather than added, so the new quantity is
                // the difference. Example: a stored total of value 200 and quantity 4, drawing 150
                // with quantity 7, becomes value 350 and quantity 7, and 3 is recorded for this
                // draw.
                quantidadeSangrado = quantidadeSangria - totalSangriaMoedaPadrao.getQuantidade();

                totalSangriaMoedaPadrao.setValor(totalSangriaMoedaPadrao.getValor().add(valorSangria));
                totalSangriaMoedaPadrao.setValorMoedaUtilizada(totalSangriaMoedaPadrao.getValorMoedaUtilizada().add(valorSangria));
                totalSangriaMoedaPadrao.setQuantidade(quantidadeSangria);

                if(tipoSangria == SANGRIA_CCB){

                    ((TotalOperadorExtensivel) tOperador).atualizaTotalSangriaCCB(totalSangriaMoedaPadrao);

                }else if(tipoSangria == SANGRIA_FINIVEST){

                    ((TotalOperadorExtensivel) tOperador).atualizaTotalSangriaFinivest(totalSangriaMoedaPadrao);

                }else{

                    tOperador.atualizaTotalSangria(totalSangriaMoedaPadrao);

                }

          } catch ( ExcecaoObjetoInexistente e){
				  CSIDebug.println("MicSangriaDocumentos :: Erro" ) ;
                // With no earlier total of this type, a new one is created with this draw's value
                // and quantity, and the whole quantity counts for this draw.
                totalSangriaMoedaPadrao = new TotalRecebimento(forma, moeda.getChaveString());
                totalSangriaMoedaPadrao.setValor(valorSangria);
                totalSangriaMoedaPadrao.setValorMoedaUtilizada(valorSangria);
                totalSangriaMoedaPadrao.setQuantidade(quantidadeSangria);

                quantidadeSangrado = quantidadeSangria;


                if(tipoSangria == SANGRIA_CCB){

                    ((TotalOperadorExtensivel) tOperador).incluiTotalSangriaCCB(totalSangriaMoedaPadrao);

                }else if(tipoSangria == SANGRIA_FINIVEST){

                    ((TotalOperadorExtensivel) tOperador).incluiTotalSangriaFinivets(totalSangriaMoedaPadrao);

                }else{

                    tOperador.incluiTotalSangria(totalSangriaMoedaPadrao);

                }

          }

          // Clears the reference so that from here on totalSangria refers only to the entry in the
          // CMOS set.
          totalSangriaMoedaPadrao = null;
          totalSangria            = null;

          if( conjuntoTotalRecebimento != null ){
              try {
                  // The set entry describes only this draw: its value is overwritten, not
                  // accumulated, and its quantity is the difference computed above. A missing
                  // entry is added as a new one.
                  totalSangria = conjuntoTotalRecebimento.buscaOtimizada(forma,moeda.getChaveString());
                  totalSangria.setValor(valorSangria);
                  totalSangria.setValorMoedaUtilizada(valorSangria);
                  totalSangria.setQuantidade(quantidadeSangrado);
                  conjuntoTotalRecebimento.atualizaElemento(totalSangria);
              } catch ( ExcecaoObjetoInexistente e)
              {
                  totalSangria = new TotalRecebimento
                                     (forma, moeda.getChaveString() );
                  totalSangria.setValor(valorSangria);
                  totalSangria.setValorMoedaUtilizada(valorSangria);
                  totalSangria.setQuantidade(quantidadeSangrado);
                  conjuntoTotalRecebimento.inclui(totalSangria);
              }

          } else {
              // When CMOS holds no set of this type, a new set containing just this entry is
              // created and stored below.
              conjuntoTotalRecebimento = new ConjuntoTotalRecebimento();
                                 totalSangria =
                                     new TotalRecebimento(forma, moeda.getChaveString() );
                                 totalSangria.setValor(valorSangria);
                                 totalSangria.setValorMoedaUtilizada(valorSangria);
                                 totalSangria.setQuantidade(quantidadeSangrado);
                                 conjuntoTotalRecebimento.inclui(totalSangria);
          }

          // A CMOS write failure here only sets erroCMOS; the operator total was already updated
          // and the method still returns normally.
          try {
              if(tipoSangria == SANGRIA_CCB) {

                  cmos.setConjuntoTotalSangriaCCB(conjuntoTotalRecebimento);

              } else if(tipoSangria == SANGRIA_FINIVEST){

                  cmos.setConjuntoTotalSangriaFinivest(conjuntoTotalRecebimento);

              } else{
                  cmos.setConjuntoTotalRecebimento(conjuntoTotalRecebimento);
              }

          } catch( ExcecaoNaoLocal ex ) {
              erroCMOS = true;
          }



           CSIBigDecimal valorRestanteSangria = CSIBigDecimal.ZERO;

             // The remainder is positive only when valorRecebido is given and smaller than
             // valorASerSangrado; for example, 300 and 250 leave 50. Equal values or a null
             // valorRecebido return zero.
             if( valorRecebido != null && valorASerSangrado.greaterOrEquals(valorRecebido) ){
                 valorRestanteSangria = valorASerSangrado.subtract(valorRecebido);
             }

             CSIDebug.println("MicSangriaDocumentos::processaSangrias::Valor ainda a ser sangrado por proxima forma - " + valorRestanteSangria);

             return valorRestanteSangria;

     }

}
