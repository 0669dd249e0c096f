/*
 * Starts a fresh set of operator totals in the CMOS at the beginning of an operator session. It
 * zeroes the time, desistencia and error counters and picks a key differentiator. Unless
 * MicPrestacaoContas.isRealizaPrestacaoContas() is true, it also builds a new TotalOperador, adds
 * it to the operator total set under that differentiator and, on an emulated fiscal printer,
 * prints a report header. If UTILIZAR_SALDO_CAIXA is "true", that total is seeded from the
 * permanent total after removeFormasSangradas. It then stores the differentiator, a new
 * per-authorizer total set and the printer's grand total as the operator's starting GT. It returns
 * 0 on success and 2 after an error.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.InfoTotalizadoresGlobais;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.constantes.TiposOperacao;
import com.fensaro.info.parametrizacoes.ConfPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.ObjetoClonavel;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperador;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalPorAutorizadora;
import com.fensaro.info.transacoes.operacional.TotalOperacao;
import com.fensaro.info.transacoes.operacional.TotalOperador;
import com.fensaro.info.transacoes.operacional.TotalOperadorExtensivel;
import com.fensaro.info.transacoes.operacional.TotalRecebimento;
import com.fensaro.info.usuarios.ExcecaoUsuarioInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.util.Comparator;
import java.util.Enumeration;

/**
 * Descrição : Classe para inicializar os totais do operador
 */

public class MicInicializacaoTotais extends MicImprimeTotais
{
	private static final String ENOP86 = "ENOP86"; // GT
	private static final String ENOP87 = "ENOP87"; // SALDO CAIXA - SC
    private static final String ENOP88="ENOP88"; //RELATORIO GERENCIAL
    /**
     * Message key for the centered second header line of the printed report.
     */
    private static final String IMP290="IMP290";
	/**
	 * Set on each processa call and read by both comparator inner classes; while it is null they
	 * treat every pair as equal, because their descriptions stay empty.
	 */
	private PDV pdv;
	public final int processa(Componente comp, EventoTransicaoEstado ev, ParametroMacroOperacao parm)
	{
		String versao = Componente.getVersao();
		ConfPDV configuracao;
		try
		{
			// Both casts sit inside the try, so a component that is not a PDV, or a configuration
			// that is not ConfPDV, ends with ERRO18 and result 2 before any CMOS state changes.
			pdv = (PDV) comp;
			configuracao = (ConfPDV) pdv.getConfiguracao();
		}
		catch (ClassCastException cce)
		{
			TransacaoErroDadoInvalido transacaoErro =
				TransacaoErroDadoInvalido.getTransacao("Cast inválido",
				new ExcecaoObjetoInvalido(),
				comp.getEstadoMacroOperacao(),
				new String[] { getClass().getName()},
				comp.getNumeroTransacao(),
				comp.getConfiguracao().getNumeroComponente(),
				comp.getConfiguracao().getCodigoLoja());
			comp.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}
		
        String msgVersao = MensagensPDV.getDescricao ("LBL_VERSAO_P2K");
        GerenciadorImpressoraPDV imp = comp.getPerifericos().getGerenciadorImpressora();
        int tamanho = imp.getTamanhoMaximoLinhaTexto();      
        // Single-line fallback report holding only the version, printed if building the full
        // report fails.
        String[] linhas = new String[1]; 
        linhas [0] = msgVersao +" "+versao;  
        GerenciadorCMOS cmos = (GerenciadorCMOS) comp.getPerifericos().getCmos();
		ChaveString chave = (ChaveString) cmos.getOperador().getChave();

		try
		{
			// The per-session counters are cleared first, so if a later step fails the CMOS is
			// still left with zeroed times, counts and values.
			cmos.setTempoTrabalhado(0);
			cmos.setTempoPagamento(0);
			cmos.setTempoOcioso(0);
			cmos.setTempoPausa(0);
			cmos.getTempoEstado().clear(); //Zera o tempo por estado			
			cmos.setQuantidadeDesistencia(0);
			cmos.setQuantidadeErro(0);
			cmos.setValorDesistencia(CSIBigDecimal.getZero());
			cmos.setValorErro(CSIBigDecimal.getZero());
			cmos.setChaveUltimaTransacaoPagamento(null);
			cmos.setChaveUltimaTransacaoVenda(null);
			ConjuntoTotalOperador conjTot = cmos.getConjuntoTotalOperador();
			int diferenciador = 0 ;
            
            
            // In this case the differentiator is looked up by buscaDiferenciadorPrestacaoContas
            // from the operator key and the CMOS prestação de contas table, and no new total is
            // created or printed.
            if (MicPrestacaoContas.isRealizaPrestacaoContas())
            {
                diferenciador = 
                    conjTot.buscaDiferenciadorPrestacaoContas (
                                    chave,
                                    cmos.getTabelaPrestacaoContasOperador());
            
            }
            else
            {
                // Otherwise each session takes the next differentiator: a stored value of 3 yields
                // 4, which is saved back to the CMOS below, so a following session on this path
                // gets 5.
                diferenciador = cmos.getDiferenciadorChave() + 1;
				
				// Only the exact string "true" enables the cash-balance path; any other value
				// starts the operator from an empty total.
				boolean utilizarSaldoCaixa = ParametrosGeraisPDV.getDescricao(
							"UTILIZAR_SALDO_CAIXA").equals("true");

				TotalOperador dados;
				if (utilizarSaldoCaixa)
				{
					//Parte do total permanente, sem os recebimentos ja sangrados
					TotalOperador totalOperadorPermanente = 
						cmos.getTotalOperadorPermanente();
														
					//Evita NullPointerException quando o total permanente ainda nao existe
					if (totalOperadorPermanente == null)
					{
						// A missing permanent total is created and stored in the CMOS before
						// cloning, and it stays stored even if the removal step below fails.
						totalOperadorPermanente = 
                            new TotalOperadorExtensivel(chave.toString());
						cmos.setTotalOperadorPermanente(totalOperadorPermanente);
					}
					
					//Valor inicial recebe o valor acumulado
					dados = (TotalOperador) ObjetoClonavel.clone(
									totalOperadorPermanente);
										
					try 
					{
						// A failure here ends with ERRO18 and result 2, after the counters were
						// zeroed but before the differentiator is stored.
						dados = removeFormasSangradas(
									dados,
									false,
									pdv,
									diferenciador);
					}
					catch (ExcecaoLocal ex)
					{
						TransacaoErroDadoInvalido transacaoErro =
							TransacaoErroDadoInvalido.getTransacao("Dado inválido",
							ex,
							comp.getEstadoMacroOperacao(),
							new String[] { getClass().getName()},
							comp.getNumeroTransacao(),
							comp.getConfiguracao().getNumeroComponente(),
							comp.getConfiguracao().getCodigoLoja());
						comp.trataExcecaoMic(transacaoErro, "ERRO18");
						return 2;
					}

                    dados.setChave(chave.toString());
					
				}
				else
				{
					dados = new TotalOperadorExtensivel(chave.toString());
				}
				
				// Every new total starts with the configured change fund and is flagged as a first
				// entry.
				dados.setFundoTroco(configuracao.getValorFundoTroco());
				dados.setPrimeiraEntrada(true);
				
				// The modified set is stored back in the CMOS only after the new total has been
				// included under the differentiator.
				conjTot.inclui(dados, diferenciador);
				cmos.setConjuntoTotalOperador(conjTot);
                // The text report is printed only in emulated fiscal mode; any exception while
                // building or printing it falls back to the version-only line and does not change
                // the result.
                if(comp.getPerifericos().getGerenciadorImpressora().isModoFiscalEmulada())
                {
                    try
                    {
                        String linhaVersao = msgVersao +" "+versao;
                        
                        CSIBigDecimal saldoCaixa = CSIBigDecimal.getZero();
                        String linhaSaldoCaixa = "";
                        
                             
                        try {
                            if (dados != null)
            				{
            				    // The cash balance is the sum of every TotalRecebimento value
            				    // under the SALDO_CAIXA operation and stays zero when that
            				    // operation is absent; for example, receipts of 50.00 and 20.00
            				    // give 70.00.
            				    TotalOperacao operacaoSaldoCaixa = dados.buscaOtimizadaTotalOperacao ("SALDO_CAIXA");
            				    if(operacaoSaldoCaixa!=null)
            				    {
            					    for (Enumeration enumeration2 = operacaoSaldoCaixa.getTotaisRecebimentos().elementos(); enumeration2.hasMoreElements();)
            					    {				   					
            					         TotalRecebimento tReceb2 = (TotalRecebimento) enumeration2.nextElement();            					         
            					         saldoCaixa = saldoCaixa.add (tReceb2.getValor());
            					    }
            				    }
            				}
                        }catch(Exception e){
                        // A failure while summing is only logged; whatever sum was reached so far
                        // is printed.
                        CSIDebug.println("MicInicializacaoTotais :: erro ao recuper o SALDO DO CAIXA ");
                        e.printStackTrace();
                        }
                        
                        
                        if (saldoCaixa!=null)
                         linhaSaldoCaixa = 
                            MensagensPDV.getDescricao (ENOP87) + 
                                " " + StringUtil.formatarValor(saldoCaixa, 2, ',', '.');
                        
                        
                        String linhaGT = "";
                        
                        InfoTotalizadoresGlobais info = imp.getLeituraTotalizadoresGlobais();
                        CSIBigDecimal gt=CSIBigDecimal.ZERO;
                        // The GT line stays empty when the printer returns no global totals or no
                        // grand total.
                        if(info!=null){
                          gt = info.getGrandeTotal();
                          if(gt!=null)
                           linhaGT = MensagensPDV.getDescricao (ENOP86) + 
                                                 " " + StringUtil.formatarValor ( gt, 2, ',', '.');
                         }                 
                        
                         String linhaRelGerencial =  StringUtil.centraliza (MensagensPDV.getDescricao (ENOP88), tamanho);  
                        
                        //Linha RELATORIO GERAL
                        String lblGeral =  StringUtil.centraliza (MensagensPDV.getDescricao (IMP290), tamanho);  
                        
                        //Situacao do envio ao servidor
                        String epOnLine = MensagensPDV.getDescricao ("PDV265");
                        // PDV265 is replaced by PDV266 when the component reports a failed upload
                        // status; the chosen text is appended to the NSU line.
                        if (!comp.getStatusUploadServer())
                        {
                            epOnLine = MensagensPDV.getDescricao ("PDV266");
                        }
                        
                        // Nsu OperadorAutorizador
                        String linhaNsu = "";
                        // The NSU line is built only for a nonzero CMOS transaction number. The
                        // value passed is that number plus 2 when the operator total set has
                        // exactly one entry, and plus 3 otherwise, so transaction 100 gives 102 or
                        // 103. The width passed is six less than getTamanhoMaximoLinhaTexto(10).
                        if(cmos.getNumeroTransacao() != 0)
                        {
                                if (cmos.getConjuntoTotalOperador().tamanho()==1)
                                    linhaNsu = pdv.getNsuOperAut(
                                                    cmos.getNumeroTransacao()+2, 
                                                    imp.getTamanhoMaximoLinhaTexto(10)-6);
                                else
                                    linhaNsu = pdv.getNsuOperAut(
                                                    cmos.getNumeroTransacao()+3,
                                                    imp.getTamanhoMaximoLinhaTexto(10)-6);
                                
                                linhaNsu = linhaNsu + " " + epOnLine.trim();
                        }
                        String linha_traco = 
                            StringUtil.completaString ("", 
                                                        imp.getTamanhoMaximoLinhaTexto(), 
                                                        '-', 4);
                        String[]linhasNFCe = 
                            new String[]{linhaRelGerencial, lblGeral, 
                                         linhaVersao, linhaGT, linhaSaldoCaixa, 
                                         linha_traco, linhaNsu};
                        imp.imprimeCupomTexto(linhasNFCe);
                    }
                    catch(Exception e)
                    {
                        imp.imprimeCupomTexto(linhas);
                        e.printStackTrace();
                    }
                    
                }
            }

			/*
			 * Atribui o diferenciador de chave
			 */
			cmos.setDiferenciadorChave(diferenciador);
			
			//Prepara o objeto para armazenar os totais por Autorizadora
			ConjuntoTotalPorAutorizadora conjTotalPorAut = new ConjuntoTotalPorAutorizadora();
			// A new, empty per-authorizer total set replaces the previous one on both
			// differentiator paths.
			cmos.setConjuntoTotalPorAutorizadora(conjTotalPorAut);
			   					
			//Guarda o Grande Total atual como valor inicial do operador
			CSIBigDecimal gtInicial = comp.getPerifericos().getGerenciadorImpressora().getLeituraTotalizadoresGlobais().getGrandeTotal();
			
			CSIDebug.println ("MicInicializacaoTotais :: GTInicial ="+gtInicial);
			// The grand total read from the printer becomes the operator's starting GT; this step
			// is reached only after the differentiator and the per-authorizer set are stored.
			cmos.setGTinicialOperador(gtInicial);
			return 0;
			
		}
		catch (ExcecaoUsuarioInvalido uie)
		{
			TransacaoErroDadoInvalido transacaoErro =
				TransacaoErroDadoInvalido.getTransacao("Dado inválido",
				uie,
				comp.getEstadoMacroOperacao(),
				new String[] { getClass().getName()},
				comp.getNumeroTransacao(),
				comp.getConfiguracao().getNumeroComponente(),
				comp.getConfiguracao().getCodigoLoja());
			comp.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}
		catch (ExcecaoObjetoJaExistente uie)
		{
			TransacaoErroDadoInvalido transacaoErro =
				TransacaoErroDadoInvalido.getTransacao("Objeto já existente",
				uie,
				comp.getEstadoMacroOperacao(),
				new String[] { getClass().getName()},
				comp.getNumeroTransacao(),
				comp.getConfiguracao().getNumeroComponente(),
				comp.getConfiguracao().getCodigoLoja());
			comp.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}
		catch (ExcecaoNaoLocal enle)
		{
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
				enle,
				comp.getEstadoMacroOperacao(),
				new String[] { getClass().getName()},
				comp.getNumeroTransacao(),
				comp.getConfiguracao().getNumeroComponente(),
				comp.getConfiguracao().getCodigoLoja());
			comp.trataExcecaoMic(transacaoErro, "ERRO3");
			return 2;
        }
        catch (ExcecaoErroFiscal eef)
        {
            // Fiscal printer errors are only logged; result 2 is returned without calling
            // trataExcecaoMic.
            eef.printStackTrace();
            return 2;
        }
	
	}
	
	/**
	 * Orders TotalRecebimento objects by the description of their associated payment form, looked
	 * up through pdv.
	 */
	protected class ComparadorTotalRecebimento implements Comparator
	{
		public int compare(Object o1, Object o2)
		{
		    String v1 = "";
		    String v2 = "";		    
		    try
		    {
		        if (pdv!=null)
		        {
		            // If a lookup throws, any description already obtained is kept and the other
		            // stays empty, so the comparison still completes.
		            v1 = pdv.buscaDescricaoForma (((TotalRecebimento)o1).getFormaAssociada ());
		            v2 = pdv.buscaDescricaoForma (((TotalRecebimento)o2).getFormaAssociada ());
		        }
			}
			catch(com.fensaro.services.exceptions.ExcecaoNaoLocal enle)
			{}
	        		    
			return v1.compareTo(v2);
		}
		
		public boolean equals(TotalRecebimento obj)
		{
			return super.equals(obj);
		}
	}
	
	/**
	 * Orders TotalOperacao objects by the TiposOperacao description of their operation type; it
	 * needs no PDV lookup, yet it returns 0 for every pair while pdv is unset.
	 */
	protected class ComparadorTotalOperacao implements Comparator
	{
		public int compare(Object o1, Object o2)
		{
            String v1 = "";
            String v2 = "";
                
            if (pdv != null)
            {
    		    v1 = TiposOperacao.getDescricao(((TotalOperacao) o1).getTipoDeOperacao ());
    		    v2 = TiposOperacao.getDescricao(((TotalOperacao) o2).getTipoDeOperacao ());
            }
			return v1.compareTo(v2);
		}
		
		public boolean equals(TotalOperacao obj)
		{
			return super.equals(obj);
		}
	}
}
