/*
 * Prints a cancellation receipt at the point of sale. processa loads a print layout from the
 * products database into the layout field and the store record from the stores database into the
 * loja field. It then fills named fields of the PDV's dictionary with the store header, the
 * original and current transaction numbers, and the amount held in CMOS. Nothing is printed unless
 * the description of accumulator ANF03 is among the printer's valid accumulators. Printing either
 * joins receipt texts stored in CMOS or prints the layout filled from the dictionary, opened as a
 * non-fiscal voucher or as a comprovante depending on the printer manager. The two lookups must
 * run before atualizaCampos, because the header needs loja and printing needs layout.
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
import com.fensaro.info.constantes.TiposLayout;
import com.fensaro.info.datas.Data;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.lojas.CADBancoLojas;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The layout and loja fields are set by the lookups of each run and read later in the same run, so
 * one instance carries them from one call of processa to the next.
 */
public class MicImpComprovanteCancCrediario extends MicroOperacao
{
	/**
	 * Message key passed to trataExcecaoMic when no layout is found; reporting it does not make
	 * recuperaLayout return a failure.
	 */
	private static final String LAYOUT_NAO_ENCONTRADO = "PDV160"; 
	/**
	 * Names of fields in the dictionary's field set that atualizaCampos fills before printing: the
	 * amount, the original number and the current transaction number.
	 */
	private static final String VALOR_TOTAL="VALOR_CANCELAMENTO";
	private static final String NSU_CANC_RECEBIMENTO = "NSU_CANC_RECEBIMENTO";
	private static final String NSU_ESTORNO="NSU_ESTORNO";
	/**
	 * Message key looked up in MensagensPDV and shown on the operator display while printing runs.
	 */
	protected static final String MSG_AGUARDE="ENOP19";
	protected static final String MSG_DESTAQUE_CUPOM="PDV63";
	protected static final int LINHA_TIPO_VALOR=15;
	/**
	 * Dictionary field names for the receipt header, filled by atualizaCabecalho from the loja
	 * record and the current date and time.
	 */
	private static final String CGC = "CGC_LOJA";
	private static final String DT_EMISSAO = "DT_EMISSAO";
	private static final String HR_EMISSAO = "HR_EMISSAO";
	private static final String IE = "INSCR_EST";
	private static final String LOJA = "LOJA";
	/**
	 * Message key reported when the store record is not found; as with the layout key, the lookup
	 * still continues.
	 */
	private static final String LOJA_NAO_ENCONTRADO = "PDV218";
	/**
	 * Set only by a successful lookup in recuperaLayout; when a run finds no layout, the field
	 * keeps what the previous run left, which is null on the first run.
	 */
	private Layout layout;
	
	/**
	 * Returns 0 when printing finished or its output errors were ignored, 1 after an error was
	 * reported or logged, and 2 when opening the non-fiscal voucher fails; a non-zero result from
	 * a lookup is returned unchanged.
	 */
	public int processa (
			Componente componente,
			EventoTransicaoEstado eventoTransicao,
			ParametroMacroOperacao macroOperacao) 
	{				
		
		int resultado=0;
		// Only one copy is requested; the value is set on the layout just before printing.
		int numeroVias=1;		
		CSIDebug.println("MicImpComprovanteCancCrediario :: processa :: processa() ");			
		ControladorPerifericos control = componente.getPerifericos();
		PDV pdv=null;
		
		try
		{
			// PDV is needed for its dictionary and again in atualizaCampos; a component of another
			// type is reported with ERRO18 before anything is read.
			pdv = (PDV) componente;
		}
		catch(ClassCastException cce)
		{
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao (
					"Cast inválido", 
					new ExcecaoObjetoInvalido (), 
					componente.getEstadoMacroOperacao (),
					new String[] {getClass ().getName ()}, 
					componente.getNumeroTransacao (), 
					componente.getConfiguracao ().getNumeroComponente (), 
					componente.getConfiguracao ().getCodigoLoja ());			
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 1;
		}								
		
		//pega o gerenciador de impressoras
		GerenciadorImpressoraPDV imp = componente.getPerifericos().getGerenciadorImpressora();
		GerenciadorCMOS cmos;
		
		try
		{
			// The CMOS manager supplies the transaction numbers, the amount, the valid
			// accumulators and the receipt texts, so a different type stops the run with ERRO18.
			cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
		}
		catch(ClassCastException cce)
		{
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao (
					"Cast inválido", 
					new ExcecaoObjetoInvalido (), 
					componente.getEstadoMacroOperacao (),
					new String[] {getClass ().getName ()}, 
					componente.getNumeroTransacao (), 
					componente.getConfiguracao ().getNumeroComponente (), 
					componente.getConfiguracao ().getCodigoLoja ());			
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 1;
		}	

		//Garanto o acesso ao banco para recuperaçao do layout
		Dicionario dic = pdv.getDicionario();
		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
		CSIBigDecimal valor=null;
		String nsu="";
		
		try
		{
			CSIDebug.println("MicImpComprovanteCancCredito : recuperaLoja : Inicio ");
			// Without an original transaction key nsu stays as it is; otherwise the key's number
			// is padded with '0' to 9 characters.
			if (cmos.getChaveTransOri() != null)
				nsu= StringUtil.completaString("" + cmos.getChaveTransOri().getNumero(), 9, '0', true);
			
			// The layout lookup runs first and any failure, already reported inside
			// recuperaLayout, is returned as is.
			resultado = recuperaLayout(componente, LAYOUT_CANC_PAGTO_CREDIARIO );				
			if (resultado != 0)
			{
				return resultado;
			}

			// On a store that is not found, recuperaLoja reports it but returns 0 and loja keeps
			// its earlier value. On a first run that value is null, so atualizaCabecalho throws
			// ExcecaoDadoInvalido, which the handler below reports with ERRO18 and result 1.
			resultado = recuperaLoja(componente);
			if (resultado != 0)
			{
				return resultado;
			}
			CSIDebug.println("MicImpComprovanteCancCredito : recuperaLoja : Passou ");
			
			// The current transaction number, padded the same way, becomes the value for
			// NSU_ESTORNO.
			String nsuTransCancela = StringUtil.completaString("" +cmos.getNumeroTransacao(), 9, '0', true);
		
			// valor is handed to the printer calls, while atualizaCampos reads the same CMOS
			// amount again for the VALOR_CANCELAMENTO field.
			valor = cmos.getValorTemporario();
			
			atualizaCampos(dic,(PDV)componente, inter, nsu, nsuTransCancela);
		}
		catch(ExcecaoCampoNaoEncontrado ecne)
		{
			// Missing dictionary fields, invalid data and missing objects are all reported with
			// ERRO18 and end the run with 1.
			CSIDebug.println("MicImpComprovanteCancCrediario "+ecne);
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao (
					"Campo do dicionário não encontrado", 
					ecne, 
					componente.getEstadoMacroOperacao (),
					new String[] {getClass ().getName ()}, 
					componente.getNumeroTransacao (), 
					componente.getConfiguracao ().getNumeroComponente (), 
					componente.getConfiguracao ().getCodigoLoja ());			
			componente.trataExcecaoMic(transacaoErro, "ERRO18");				
			return 1;
		}
		catch (ExcecaoDadoInvalido edi)
		{
			CSIDebug.println("MicImpComprovanteCancCrediario "+edi);
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao (
					"Dado inválido", 
					edi, 
					componente.getEstadoMacroOperacao (),
					new String[] {getClass ().getName ()}, 
					componente.getNumeroTransacao (), 
					componente.getConfiguracao ().getNumeroComponente (), 
					componente.getConfiguracao ().getCodigoLoja ());				
			componente.trataExcecaoMic(transacaoErro, "ERRO18");				
			return 1; 
		}
		catch (ExcecaoObjetoInexistente eoi)
		{
			CSIDebug.println("MicImpComprovanteCancCrediario "+eoi);
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao (
					"Objeto inexistente", 
					eoi, 
					componente.getEstadoMacroOperacao (),
					new String[] {getClass ().getName ()}, 
					componente.getNumeroTransacao (), 
					componente.getConfiguracao ().getNumeroComponente (), 
					componente.getConfiguracao ().getCodigoLoja ());						
			componente.trataExcecaoMic(transacaoErro, "ERRO18");				
			return 1;
		}
		catch (ExcecaoNaoLocal enl)
		{
			// A failure reaching the database is reported as a database error with ERRO12 instead
			// of ERRO18.
			CSIDebug.println("MicImpComprovanteCancCrediario "+enl);
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao (
				"Erro no acesso ao banco de produtos", 
					enl, 
					componente.getEstadoMacroOperacao (),
					new String[] {getClass ().getName ()}, 
					componente.getNumeroTransacao (), 
					componente.getConfiguracao ().getNumeroComponente (), 
					componente.getConfiguracao ().getCodigoLoja ());			
			componente.trataExcecaoMic(transacaoErro, "ERRO12");
			return 1;
		}
		catch (Exception e)
		{
			CSIDebug.println("MicImpComprovanteCancCrediario "+e);
		}
		
		
		//valida o acumulador de não fiscais da impressora com o valido para o cupom
		String ANF =AcumuladoresNaoFiscais.getDescricao("ANF03");
		String [] anfs= cmos.getAcumuladoresValidos(); 
		if(!validaANF(ANF,anfs))
		{
			TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao ("ANF nao incluido na impressora", 
					new ExcecaoDadoInvalido (), 
					componente.getEstadoMacroOperacao (),
					new String [] {getClass ().getName ()}, 
					componente.getNumeroTransacao (), 
					componente.getConfiguracao ().getNumeroComponente (), 
					componente.getConfiguracao ().getCodigoLoja ());
			componente.trataExcecaoMic(transacaoErro);

			try
			{				
				// Blocks until the operator acknowledges the message. A display or keyboard
				// failure is reported with ERRO9, and result 1 is returned in both cases.
				control.esperaVolta (MensagensPDV.getDescricao(ANF_NAO_INCLUIDO),"","");
			}
			catch (ExcecaoNaoLocal enl)
			{
				CSIDebug.println("MicImpComprovanteCancCrediario "+enl);
				TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao (
						"Erro ocorrido no Display ou Teclado", 
							enl, 
							componente.getEstadoMacroOperacao (),
							new String [] {getClass ().getName ()}, 
							getNumeroTransacao(componente), 
							componente.getConfiguracao ().getNumeroComponente (), 
							componente.getConfiguracao ().getCodigoLoja ());																				
					componente.trataExcecaoMic(transacaoErroUm, "ERRO9"); 
			}		
			return 1;
		}//fim if valida acumulador ANF
		
		try
		{
			// Printing starts here, and from this point the finally block below clears the CMOS
			// flag on every exit.
			layout.setNumeroVias(numeroVias);
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(MensagensPDV.getDescricao(MSG_AGUARDE),"");
			CSIDebug.println("MicImpComprovanteCancCrediario:: processa - IMPRIME");
			
			// formaUsada is the form description passed to every printer call of both paths.
			String formaUsada = ParametrosGeraisPDV.getDescricao("COMPROVANTE");
			
			CSIDebug.println("MicImpComprovanteCancelamento:: processa - Flag Bandeirado :: " + cmos.getFlagBandeirado());
			String cupom = "";
			CSIDebug.println("MicImpComprovanteCancCrediario:: processa - cupom :: " + cupom);
			// The stored-receipt path needs all of these at once: client data, a non-empty set of
			// stored receipt texts and the flag set. Any other combination prints the loaded
			// layout instead.
			if (cmos.getDadosClienteCrediario() != null && cmos.getHashCupomEstornoRecebimento() != null && !cmos.getHashCupomEstornoRecebimento().isEmpty() && cmos.getFlagBandeirado())
			{
				// When the printer does not emit in gerencial mode, a non-fiscal voucher is opened
				// with imprimeCNV for the amount and accumulator. A fiscal error is reported with
				// ERRO_INICIO_CNF, and any failure here returns 2 before any text is printed.
				if (!imp.getEmiteLXEmGerencial())
				{
					
					try
					{
						imp.imprimeCNV(formaUsada, ANF, valor);
					}
					catch (ExcecaoErroFiscal eef)
					{
						TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao (
								"Erro Fiscal " + eef.getCodigoErroFiscal(), 
								eef, 
								componente.getEstadoMacroOperacao (),
								new String[] {getClass ().getName ()}, 
								componente.getNumeroTransacao (), 
								componente.getConfiguracao ().getNumeroComponente (), 
								componente.getConfiguracao ().getCodigoLoja ());																			
						componente.trataExcecaoMic(transacaoErro, "ERRO_INICIO_CNF");						
						return 2;
					}
					catch (Exception ecnv)
					{
						return 2;
					}
					
				
					// Ao inves da imp trabalhar com Collection de String, ela trabalha 
				// com string[]
	
				Enumeration enumeration = cmos.getHashCupomEstornoRecebimento().elements();
				ArrayList colecaoLinhas = new ArrayList();
				String[] cupomUnificado;
			
				while(enumeration.hasMoreElements())
				{
					cupom = (String)enumeration.nextElement();
					colecaoLinhas.addAll(Arrays.asList(formataLinhasCupom(imp, cupom)));
					colecaoLinhas.add("");
				}

				cupomUnificado = (String[]) colecaoLinhas.toArray(new String[0]);
			
				try
				{
					// A failure while printing the joined text is ignored and the method still
					// returns 0.
					imp.imprimeCupomTexto(cupomUnificado);
				}
				catch (Exception ecne)
				{//nada
				}
				}
				else
				{

					// With gerencial emission the receipt is opened, the layout lines are printed
					// from the dictionary values, and the receipt is closed, in that order.
					imp.abreComprovante(false,true, valor, formaUsada, ANF);
					CSIDebug.println("MicImpComprovanteCancCrediario:: processa - IMPRIMINDO " 
							                      + valor + " ; ");
			
					imp.imprimeLinhasComprovante(layout,dic,false,true, valor,formaUsada, ANF);
			
					imp.finalizaComprovante(false,true);
				}
				// This path returns here, so the trace messages after the outer if/else run only
				// for the layout path; the finally block still runs.
				return 0;
			 }
			else
			{
					// Same choice as above without stored texts: a non-fiscal voucher followed by
					// the layout as text, or the three comprovante calls.
					if (!imp.getEmiteLXEmGerencial())
					{
						try
						{
							imp.imprimeCNV(formaUsada, ANF, valor);
						}
						catch (ExcecaoErroFiscal eef)
						{
							TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao (
									"Erro Fiscal " + eef.getCodigoErroFiscal(), 
									eef, 
									componente.getEstadoMacroOperacao (),
									new String[] {getClass ().getName ()}, 
									componente.getNumeroTransacao (), 
									componente.getConfiguracao ().getNumeroComponente (), 
									componente.getConfiguracao ().getCodigoLoja ());																			
							componente.trataExcecaoMic(transacaoErro, "ERRO_INICIO_CNF");						
							return 2;
						}
						catch (Exception ecnv)
						{
							return 2;
						}
						
						// Prints the loaded layout filled with the dictionary values set by
						// atualizaCampos.
						imp.imprimeCupomTexto(layout,dic);							
					}
					else
					{
						imp.abreComprovante(false, true, valor, formaUsada, ANF);
						CSIDebug.println("MicImpComprovanteCancCrediario:: processa - IMPRIMINDO " 
								+ valor + " ; ");
						imp.imprimeLinhasComprovante(layout,dic,false,true, valor,formaUsada,ANF);					
						imp.finalizaComprovante(false,true); 				
					}
			}
			CSIDebug.println("MicImpComprovanteCancCrediario:: processa - formaUsada " + formaUsada);
			CSIDebug.println("MicImpComprovanteCancCrediario:: processa - IMPRIMIU");
			return 0;
			
		}
		catch(ExcecaoCampoNaoEncontrado ecne)
		{
			// Missing dictionary fields during printing are reported with ERRO18, like in the
			// preparation step.
			CSIDebug.println("MicImpComprovanteCancCrediario "+ecne);
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao (
					"Campo do dicionário não encontrado", 
					ecne, 
					componente.getEstadoMacroOperacao (),
					new String[] {getClass ().getName ()}, 
					componente.getNumeroTransacao (), 
					componente.getConfiguracao ().getNumeroComponente (), 
					componente.getConfiguracao ().getCodigoLoja ());			
			componente.trataExcecaoMic(transacaoErro, "ERRO18");				
			return 1;
		} 
		catch (ExcecaoP2k ep2k)
		{
			// Errors raised by a peripheral during printing are reported with ERRO10.
			CSIDebug.println("MicImpComprovanteCancCrediario "+ep2k);
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao (
					"Erro ocorrido em algum periferico", 
					ep2k, 
					componente.getEstadoMacroOperacao (),
					new String[] {getClass ().getName ()}, 
					componente.getNumeroTransacao (), 
					componente.getConfiguracao ().getNumeroComponente (), 
					componente.getConfiguracao ().getCodigoLoja ());														
			componente.trataExcecaoMic(transacaoErro, "ERRO10");			
			return 1;
		}
		catch(Exception g)
		{
			// Any other exception is only logged and ends the run with 1.
			CSIDebug.println("MicImpComprovanteCancCrediario "+g);
			return 1;
		}
		finally
		{
			try
			{
				// Runs on every exit from the printing block, including the returns of 2, so the
				// next run starts with the flag cleared. Returns before that block, such as a
				// failed lookup or a missing accumulator, leave the flag as it is.
				cmos.setFlagBandeirado(false);
			}
			catch (ExcecaoNaoLocal e)
			{
				CSIDebug.println(e);
			}
		}
	}
	private Loja loja = null;
	private static final String ANF_NAO_INCLUIDO = "PDV267";
	private static final String LAYOUT_CANC_PAGTO_CREDIARIO = "LAYOUT_CANC_PAGTO_CREDIARIO";
	
	/*
	 * Método para atualizar os campos do cabeçalho.
	 */
	private final void atualizaCabecalho(ConjuntoCampo campos, ParametrosInternacionalizacao inter) throws ExcecaoCampoNaoEncontrado, ExcecaoDadoInvalido, ExcecaoObjetoInexistente
	{
		// Without a store record the header cannot be filled, so ExcecaoDadoInvalido is thrown,
		// which processa reports with ERRO18.
		if(loja!=null)
		{
			// Missing values get placeholders so no header field is left unset: two spaces for the
			// name, 14 zeros for a null or empty CGC and 9 zeros for a null or empty state
			// registration.
			if(loja.getNome()!=null)
			{
				((CampoCompleto)campos.getCampo(LOJA)).setValorAtual(loja.getNome());
			}
			else
			{
				((CampoCompleto)campos.getCampo(LOJA)).setValorAtual("  ");
			}
			if(loja.getCGC()!=null && !loja.getCGC().toString().equals(""))
			{
				((CampoCompleto)campos.getCampo(CGC)).setValorAtual(loja.getCGC().toString());
			}
			else
			{
				((CampoCompleto)
				campos.getCampo(CGC)
				).setValorAtual("00000000000000");
			}
			if(loja.getInscricaoEstadual()!=null && !loja.getInscricaoEstadual().equals(""))
			{
				((CampoCompleto)campos.getCampo(IE)).setValorAtual(loja.getInscricaoEstadual());
			}
			else
			{
				((CampoCompleto)
				campos.getCampo(IE)
				).setValorAtual("000000000");
			}
			// Date and time come from one Data instance, so both fields describe the same moment,
			// each formatted by the internationalization parameters.
			Data dataEmissao = new Data();
			((CampoCompleto)campos.getCampo(DT_EMISSAO)).setValorAtual(inter.dataToString(dataEmissao));
			((CampoCompleto)campos.getCampo(HR_EMISSAO)).setValorAtual(inter.horaToString(dataEmissao.getHora()));
		}
		else
		{
			throw new ExcecaoDadoInvalido();
		}
	}
	
	/*
	 * Método para recuperar o layout do cupom no banco de dados
	 */
	private final int recuperaLayout(Componente componente, String tipoOperacao)
	{				
		ChaveString chaveLayout = null;
		CADBancoProdutos cadLayout;
		
		try
		{
		    // A failure getting the products database is reported with ERRO12 before any
		    // transaction is opened.
		    cadLayout = componente.getConcentradorCadastros().getCadastroBancoProdutos();
		}
		catch (ExcecaoLocal el)
		{
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao ("Erro no acesso ao banco de produtos",
					el, 
					componente.getEstadoMacroOperacao (),
					new String [] {getClass ().getName ()}, 
					componente.getNumeroTransacao (), 
					componente.getConfiguracao ().getNumeroComponente (), 
					componente.getConfiguracao ().getCodigoLoja ());
			componente.trataExcecaoMic(transacaoErro, "ERRO12");
			return 1;
		}				
		
		try
		{
			// The transaction is committed when the lookup ends without a database error, and
			// rolled back when ExcecaoLocal or ExcecaoNaoLocal escapes.
			cadLayout.beginTransaction(6);
			try
			{
				// The key is the TiposLayout description of LAYOUT_CANC_PAGTO_CREDIARIO; a missing
				// description is reported with ERRO18 and returns 1.
				chaveLayout= new ChaveString(TiposLayout.getDescricao(LAYOUT_CANC_PAGTO_CREDIARIO));
			}
			catch (ExcecaoObjetoInexistente eoi)
			{
				TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao (
						"Objeto inexistente", 
						eoi, 
						componente.getEstadoMacroOperacao (),
						new String[] {getClass ().getName ()}, 
						componente.getNumeroTransacao (), 
						componente.getConfiguracao ().getNumeroComponente (), 
						componente.getConfiguracao ().getCodigoLoja ());				
				componente.trataExcecaoMic(transacaoErro, "ERRO18"); 
				return 1; 
			}
			
			try
			{					
				// On success the layout field is replaced and later receives the copy count and
				// the dictionary values when printed.
				layout = componente.getConcentradorCadastros().getCadastroLayout().busca(chaveLayout);							
			}
			catch (ExcecaoCADFatal ecf)
			{
				CSIDebug.println("MicImpComprovanteCancCrediario "+ecf);
				TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao ("Erro no acesso ao banco de produtos", 
						ecf, 
						componente.getEstadoMacroOperacao (),
						new String [] {getClass ().getName ()}, 
						componente.getNumeroTransacao (), 
						componente.getConfiguracao ().getNumeroComponente (), 
						componente.getConfiguracao ().getCodigoLoja ());			
				componente.trataExcecaoMic(transacaoErro, "ERRO12");
				return 1;
			}
			catch (ExcecaoObjetoInexistente eoi)
			{
				CSIDebug.println("MicImpComprovanteCancCrediario "+eoi);
				TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao (
						"Objeto inexistente", 
						eoi, 
						componente.getEstadoMacroOperacao (),
						new String[] {getClass ().getName ()}, 
						componente.getNumeroTransacao (), 
						componente.getConfiguracao ().getNumeroComponente (), 
						componente.getConfiguracao ().getCodigoLoja ());						
				componente.trataExcecaoMic(transacaoErro, LAYOUT_NAO_ENCONTRADO);
			}
						
			cadLayout.commitTransaction();						
		}		
		catch (ExcecaoLocal el)
		{
			try
			{
				// Errors from the rollback itself are swallowed so that the original failure is
				// the one reported with ERRO12.
				cadLayout.rollbackTransaction();
			}
			catch (ExcecaoLocal g)
			{
			}
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao ("Erro no acesso ao banco de produtos", el, 
					componente.getEstadoMacroOperacao (),
					new String [] {getClass ().getName ()}, 
					componente.getNumeroTransacao (), 
					componente.getConfiguracao ().getNumeroComponente (), 
					componente.getConfiguracao ().getCodigoLoja ());
			componente.trataExcecaoMic(transacaoErro, "ERRO12");
			return 1;
		}
		catch (ExcecaoNaoLocal enl)
		{
			try
			{
				cadLayout.rollbackTransaction();
			}
			catch (ExcecaoLocal g)
			{
			}
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao ("Erro no acesso ao banco de produtos", enl, 
					componente.getEstadoMacroOperacao (),
					new String [] {getClass ().getName ()}, 
					componente.getNumeroTransacao (), 
					componente.getConfiguracao ().getNumeroComponente (), 
					componente.getConfiguracao ().getCodigoLoja ());
			componente.trataExcecaoMic(transacaoErro, "ERRO12");
			return 1;
		}
		
		return 0;
	}
	/*
	 * Método para recuperar o nome da loja
	 */
	private final int recuperaLoja(Componente componente)
	{
		CADBancoLojas cadLoja = null;
		ChaveString chaveLoja = null;
		try
		{
			// Store database errors in this method are reported with ERRO17 and return 1.
			cadLoja = componente.getConcentradorCadastros().getCadastroBancoLojas();
		}
		catch (ExcecaoLocal el)
		{
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao ("Erro no acesso ao banco de bancos", el, 
					componente.getEstadoMacroOperacao (),
					new String [] {getClass ().getName ()}, 
					componente.getNumeroTransacao (), 
					componente.getConfiguracao ().getNumeroComponente (), 
					componente.getConfiguracao ().getCodigoLoja ());				
			componente.trataExcecaoMic(transacaoErro, "ERRO17");
			return 1;
		
		}
		try 
		{
			cadLoja.beginTransaction(6);	
			// The store is looked up by the store code from the component's configuration.
			chaveLoja = new ChaveString(componente.getConfiguracao().getCodigoLoja());
			try
			{
				// A found record replaces the loja field that atualizaCabecalho reads.
				this.loja = componente.getConcentradorCadastros().getCadastroLoja().busca(chaveLoja);
				
				
			}
			catch (ExcecaoCADFatal e)
			{
				// A fatal lookup error rolls back, ignoring any rollback error, and is reported
				// with ERRO17.
				try
				{
					cadLoja.rollbackTransaction();
				}
				catch (ExcecaoLocal g)
				{
				}
				TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao ("Erro no acesso ao banco de bancos", e, 
						componente.getEstadoMacroOperacao (),
						new String [] {getClass ().getName ()}, 
						componente.getNumeroTransacao (), 
						componente.getConfiguracao ().getNumeroComponente (), 
						componente.getConfiguracao ().getCodigoLoja ());				
				componente.trataExcecaoMic(transacaoErro, "ERRO17");
				return 1;
			}
			catch (ExcecaoObjetoInexistente eoi)
			{
				// A store that is not found is rolled back and reported with LOJA_NAO_ENCONTRADO,
				// but execution goes on to the commit below and can return 0 with loja unchanged.
				try
				{
					cadLoja.rollbackTransaction();
				}
				catch (ExcecaoLocal g)
				{
				}
				TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao (
						"Objeto inexistente", 
						eoi, 
						componente.getEstadoMacroOperacao (),
						new String[] {getClass ().getName ()}, 
						componente.getNumeroTransacao (), 
						componente.getConfiguracao ().getNumeroComponente (), 
						componente.getConfiguracao ().getCodigoLoja ());				
				componente.trataExcecaoMic(transacaoErro, LOJA_NAO_ENCONTRADO);				
			}
			cadLoja.commitTransaction();
		}
		catch (ExcecaoLocal el)
		{
			// ExcecaoLocal and ExcecaoNaoLocal from the transaction calls roll back, ignoring any
			// rollback error, and report ERRO17.
			try
			{
				cadLoja.rollbackTransaction();
			}
			catch (ExcecaoLocal g)
			{
			}
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao ("Erro no acesso ao banco de bancos", el, 
					componente.getEstadoMacroOperacao (),
					new String [] {getClass ().getName ()}, 
					componente.getNumeroTransacao (), 
					componente.getConfiguracao ().getNumeroComponente (), 
					componente.getConfiguracao ().getCodigoLoja ());				
			componente.trataExcecaoMic(transacaoErro, "ERRO17");
			return 1;
		}
		catch (ExcecaoNaoLocal enl)
		{	
			try
			{
				cadLoja.rollbackTransaction();
			}
			catch (ExcecaoLocal g)
			{
			}
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao ("Erro no acesso ao banco de bancos", enl, 
					componente.getEstadoMacroOperacao (),
					new String [] {getClass ().getName ()}, 
					componente.getNumeroTransacao (), 
					componente.getConfiguracao ().getNumeroComponente (), 
					componente.getConfiguracao ().getCodigoLoja ());				
			componente.trataExcecaoMic(transacaoErro, "ERRO17");
			return 1;
		}
		
		return 0;
	}
	/**
	 * Linear search with equals. A null accumulator or a null list gives false, so processa treats
	 * both as an accumulator that is not enabled.
	 */
	private final boolean validaANF(String anf, String[] anfs)
	{				
		boolean isValido = false;
		
		CSIDebug.println(this.getClass().getName() + " :: validaANF :: acumulador = " + anf );
		if (anf != null && anfs != null)
		{
			for (int i = 0; i < anfs.length; i++)
			{
				CSIDebug.println(this.getClass().getName() + " :: validaANF :: acumulador valido = " + anfs[i] );
				if (anf.equals(anfs[i])) 
				{
					return true; 
				}
			}		
		}
		
		return isValido;
	}
	private final void atualizaCampos(Dicionario dic, PDV pdv, ParametrosInternacionalizacao inter, String nsu, String nsuTransPagamento) throws ExcecaoCampoNaoEncontrado, ExcecaoDadoInvalido, ExcecaoObjetoInexistente, ExcecaoNaoLocal
	{
		// CMOS is fetched again from the PDV instead of being passed in; processa has already
		// checked this cast.
		GerenciadorCMOS cmos = (GerenciadorCMOS)pdv.getPerifericos().getCmos();
		
		CSIDebug.println("MicImpComprovanteCancCrediario :: atualizaCampos Inicio");
		ConjuntoCampo campos = dic.getConjuntoCampos();
		// The header is filled first and throws when loja is missing, so on that error none of the
		// fields below is set.
		atualizaCabecalho(campos, inter);
		//insere o NSU do Original			
		((CampoCompleto)dic.getConjuntoCampos().getCampo(NSU_CANC_RECEBIMENTO)).setValorAtual(StringUtil.completaString("" + nsu, 9, '0', 3));
		//insere o NSU do estorno			
		((CampoCompleto)dic.getConjuntoCampos().getCampo(NSU_ESTORNO)).setValorAtual(nsuTransPagamento);
		
		((CampoCompleto)dic.getConjuntoCampos().getCampo(VALOR_TOTAL)).setValorAtual(StringUtil.completaString("" + cmos.getValorTemporario().toString(), 17, ' ', 3));
		
		CSIDebug.println("MicImpComprovanteCancCrediario :: atualizaCampos Inicio nsu " + nsu + " nsuTransPagamento " + nsuTransPagamento + " cmos.getValorTemporario().toString() " + cmos.getValorTemporario().toString());
	}
	
	/**
	 * Quebra o texto do cupom em linhas pelo separador '@', descartando os
	 * tres primeiros caracteres da primeira linha.
	 */
	protected String[] formataLinhasCupom(GerenciadorImpressoraPDV imp, String resposta){
		// StringTokenizer skips empty tokens, so consecutive '@' characters give no blank lines.
		// For example, "AB1one@two@@three" gives "one", "two", "three".
		Vector linhas = new Vector();
		String quebraLinha = "@";
		
		StringTokenizer quebraLinhas = new StringTokenizer(resposta, quebraLinha);
		int contador = 0;
		while(quebraLinhas.hasMoreTokens()) {
			String line = (String)quebraLinhas.nextToken();
			
			if(contador == 0) {
				// Only the first piece loses three characters. A first piece shorter than three
				// characters throws StringIndexOutOfBoundsException, which processa's generic
				// handler turns into result 1.
				line = line.substring(3);
			}
			linhas.add(line);
			contador++;												
		}
	
		String auxLinhas = null;
		// The array is sized by the token count, which equals the vector's size, so every slot is
		// filled; an empty text gives an empty array.
		String[] totalLinhas = new String[contador];
		
		for(int indice = 0; indice< linhas.size(); indice++)
		{

			auxLinhas = (String)linhas.elementAt(indice).toString();
			totalLinhas[indice]=auxLinhas;
		}	
		
	
		return totalLinhas;
	}	
}
