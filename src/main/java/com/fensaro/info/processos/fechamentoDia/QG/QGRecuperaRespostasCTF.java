/*
 * Repairs card sales of one store and day whose TEF receipt has no CTF response, by attaching a
 * placeholder response whose authorizer is guessed from the card number. main parses a
 * DAY-MONTH-YEAR-STORE argument and calls processa. processa loads the sales through the lazily
 * created concentrator, opens a database transaction, walks each sale's payment items and commits
 * once the whole batch is done. For each repaired receipt, getCodigoCredito or getCodigoDebito
 * maps the first six card digits to an authorizer code, and getNome turns that code into the name
 * stored with it. Receipts that already carry a response are left as they are.
 */
package com.fensaro.info.processos.fechamentoDia.QG;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.administradoras.Autorizadora;
import com.fensaro.info.datas.Data;
import com.fensaro.info.paramsCTF.ParamsTransCartao;
import com.fensaro.info.paramsCTF.RespostaCTF;
import com.fensaro.info.paramsCTF.RetornoOperacaoTEF;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.recebimentos.RecebimentoTEF;
import com.fensaro.info.recebimentos.RecebimentoTEFCreditoMagnetico;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;
import java.util.StringTokenizer;

public class QGRecuperaRespostasCTF 
{
	/**
	 * Created on demand by getConcentrador and null until its first call, so read it through that
	 * method rather than directly.
	 */
	ConcentradorCadastrosComponente concentradorCadastros = null;
	
	//T: codigo da autorizadora de credito pelo inicio do cartao
	public String getCodigoCredito(String codigo)
	{
		String retorno = "";
		
		// Prefixes are tested top to bottom and the first match wins, so specific prefixes must
		// stay above the broad ones. For example, "384105" gives "46" because it matches "3841"
		// before the "38" test is reached, and "352800" gives "44" before the "35" test. Any
		// unmatched prefix, including an empty string, falls through to "03".
		if(codigo.startsWith("00"))
			retorno = "03"; //T: visa
		else if(codigo.startsWith("3841") || codigo.startsWith("384100") || codigo.startsWith("609820") || codigo.startsWith("604982"))
			retorno = "46"; //T: hipercard 
		else if(codigo.startsWith("352800") || codigo.startsWith("358999"))
			retorno = "44"; //T: JCB
		else if(codigo.startsWith("30") || codigo.startsWith("36") || codigo.startsWith("38"))
			retorno = "05";
		else if(codigo.startsWith("4") || codigo.startsWith("35"))
			retorno = "03"; //T: visa
		else if(codigo.startsWith("501627"))
			retorno = "06"; //T: 06 Sollo
		else if(codigo.startsWith("5") || codigo.startsWith("6003"))
			retorno = "05";
		else if(codigo.startsWith("37") || codigo.startsWith("34"))
			retorno = "04"; //T: 04 amex
		else if(codigo.startsWith("919671") || codigo.startsWith("930171") || codigo.startsWith("929271") || codigo.startsWith("929371") || codigo.startsWith("928971") || codigo.startsWith("9076")) 
			retorno = "14";
		else if(codigo.startsWith("22"))
			retorno = "48";
		else if(codigo.startsWith("67103") || codigo.startsWith("67102") || codigo.startsWith("67101"))
			retorno = "07";
		else
			retorno = "03";
				
		return retorno;		
	}
	
	//T: codigo da autorizadora de debito pelo inicio do cartao
	public String getCodigoDebito(String codigo)
	{
		String retorno = "";
		
		// Uses the same first-match order as getCodigoCredito. For example, "501234" passes every
		// earlier test and matches "50", giving "08"; "671045" gives "07"; "00" gives "00"; a
		// prefix matching nothing, such as "123456", gives "03".
		if(codigo.startsWith("00"))
			retorno = "00";
		else if(codigo.startsWith("4001") || codigo.startsWith("4006") || codigo.startsWith("4546") || codigo.startsWith("4984") || codigo.startsWith("5464"))
			retorno = "38"; //T: 38 visa electron
		else if(codigo.startsWith("4096") || codigo.startsWith("4237") || codigo.startsWith("5480") || codigo.startsWith("4920") || codigo.startsWith("5237"))
			retorno = "38"; //T: 38 Visa electron
		else if(codigo.startsWith("491674") || codigo.startsWith("491675"))
			retorno = "38";
		else if(codigo.startsWith("53275"))
		 	retorno = "45"; // Electron Domestico
		else if(codigo.startsWith("53041"))
		 	retorno = "40";
		 else if(codigo.startsWith("4341") || codigo.startsWith("589916") || codigo.startsWith("8341"))						
			retorno = "02";
		 else if(codigo.startsWith("50"))
		 	retorno = "08";
		else if(codigo.startsWith("602651"))
			retorno = "41"; //T: 41 Ticket
		else if(codigo.startsWith("22"))
			retorno = "48";
		else if(codigo.startsWith("671"))
		 	retorno = "07";
		else
			retorno = "03";
				
		return retorno;		
	}
	
	/**
	 * Builds one concentrator per instance on the first call and returns that same object
	 * afterwards, so both calls in processa share it.
	 */
	public ConcentradorCadastrosComponente getConcentrador() 
	{
		if( concentradorCadastros == null )
			concentradorCadastros = new ConcentradorCadastrosComponente();
		
		return concentradorCadastros;
	}

	/**
	 * Exact-match lookup from a two-character authorizer code to its display name. Every code the
	 * two prefix methods can return has a branch here. Codes with no branch, such as "23" or "42",
	 * return an empty string, and a null code throws NullPointerException.
	 */
	public String getNome(String codigo)
	{
		 String retorno = "";
		 
		 if(codigo.equals("00")) 
		 	retorno = "TECBAN";
		 else if (codigo.equals("01"))
		 	retorno = "BRADESCO";
		else if(codigo.equals("02"))
			retorno = "ITAU VITEC";
		else if(codigo.equals("03"))
		 	retorno = "VISA";
		else if(codigo.equals("04"))
		 	retorno = "AMEX VITEC";
		else if(codigo.equals("05"))
		 	retorno = "CREDICARD";
		else if(codigo.equals("06"))
		 	retorno = "SOLLO VITEC";
		else if(codigo.equals("07"))
		 	retorno = "CARTAO PROPRIO";
		else if(codigo.equals("08"))
	 		retorno = "REDESHOP";		
		else if(codigo.equals("09"))
		 	retorno = "SERASA";
		else if(codigo.equals("10"))
		 	retorno = "TELEDATA";
		else if(codigo.equals("11"))
		 	retorno = "HIPERCARD VITEC";
		else if(codigo.equals("12"))
		 	retorno = "ACSP";
		else if(codigo.equals("13"))
		 	retorno = "ACPR";
		else if(codigo.equals("14"))
		 	retorno = "FININVEST VITEC";
		else if(codigo.equals("15"))
		 	retorno = "AMEX TECBAN";
		else if(codigo.equals("16"))
		 	retorno = "HIPERCARD TECBAN";
		else if(codigo.equals("17"))
		 	retorno = "FININVEST TECBAN";
		else if(codigo.equals("18"))
		 	retorno = "CDL RIO";
		else if(codigo.equals("19"))
		 	retorno = "DINERS";
		else if(codigo.equals("20"))
		 	retorno = "SAFE";
		else if(codigo.equals("21"))
		 	retorno = "PLATACARD URUGUAY";
		else if(codigo.equals("22"))
		 	retorno = "MASTERCARD URUGUAY";
		else if(codigo.equals("27"))
		 	retorno = "SOLLO TECBAN";
		else if(codigo.equals("28"))
		 	retorno = "SAFE OFF";
		else if(codigo.equals("29"))
		 	retorno = "CARTAO PROPRIO OFF";
		else if(codigo.equals("30"))
		 	retorno = "BRADESCO HOST";
		else if(codigo.equals("31"))
		 	retorno = "CREDICARD HOST";
		else if(codigo.equals("32"))
		 	retorno = "TECBAN HOST";
		else if(codigo.equals("33"))
		 	retorno = "ITAU HOST";
		else if(codigo.equals("34"))
		 	retorno = "BANRISUL HOST";
		else if(codigo.equals("35"))
		 	retorno = "VISA HOST";
		else if(codigo.equals("36"))
		 	retorno = "AMEX HOST";
		else if(codigo.equals("37"))
		 	retorno = "POUPCARD";
		else if(codigo.equals("38"))
		 	retorno = "VISA ELECTRON";
		else if(codigo.equals("39"))
		 	retorno = "TOKORO";
		else if(codigo.equals("40"))
		 	retorno = "BANRISUL";
		else if(codigo.equals("41"))
		 	retorno = "TICKET";
		else if(codigo.equals("43"))
		 	retorno = "HIPERCARD";
		else if(codigo.equals("44"))
		 	retorno = "JCB";
		else if(codigo.equals("45"))
		 	retorno = "ELECTRON DOMESTICO";
		else if(codigo.equals("46"))
		 	retorno = "NETSET HIPERCARD";
		else if(codigo.equals("47"))		 	
		 	retorno = "CSU VR";
		else if(codigo.equals("48"))
		 	retorno = "SAFE2";
		 
		return retorno;	
	}
	

	/** Metodo principal do QG
	 * @param args
	 */
	public static void main(String[] args) 
	{
		System.out.println("**********************************************************");		
		// Only the first argument is read, holding day, month, year and store code separated by
		// dashes; without it the program prints usage and exits with status 0.
		if(args.length < 1)
		{
			System.out.println("Erro na chamada do QG.");
			System.out.println("Digite o dia, mes, ano, código da loja(nesta ordem) separados pelo símbolo -.");
			System.out.println("Formato válido: QGReportTransacoes DIA-MES-ANO-LOJA");
			System.exit(0);
		}
			
		System.out.println(args[0]);
		
		// Tokens are read in fixed order. A missing token makes nextElement throw
		// NoSuchElementException, and a non-numeric day, month or year makes parseInt throw
		// NumberFormatException; neither is caught here.
		StringTokenizer st = new StringTokenizer(args[0], "-", false);
		
		int dia = Integer.parseInt((String)st.nextElement());
		int mes = Integer.parseInt((String)st.nextElement());
		int ano = Integer.parseInt((String)st.nextElement());
		Data data = null;
		
		try
		{
			// A date that Data rejects prints usage and exits with status 0, the same status as a
			// missing argument.
			data = new Data(dia, mes, ano);		
		}
		catch(Exception e)
		{
			System.out.println("Data inválida!");
			System.out.println("Formato válido: QGReportTransacoes DIA-MES-ANO-LOJA");
			e.printStackTrace();
			System.exit(0);
		}
		String codLoja = (String)st.nextElement();
		
		QGRecuperaRespostasCTF recuperador = new QGRecuperaRespostasCTF();
		recuperador.processa(codLoja, data);
		
		System.out.println("**********************************************************");		
		// Status 1 is returned after processa whether it corrected anything or only logged an
		// error.
		System.exit(1);
	}

	/**
	 * Errors are logged, not thrown, so the caller gets no signal of failure. The database
	 * transaction is committed only after every sale has been visited. Any exception outside the
	 * per-receipt catch rolls back the whole batch.
	 */
	public final void processa(String loja, Data data) 
	{
		CADBancoTransacoes cadBanco = null;

	   try
		{
			CSIDebug.println(">>>>> loja:"+loja);
	
			Object[] transacoes;
			
			try
			{	
				TLog tlog = getConcentrador().getCadastroTransacoesPorLoja(loja);
				cadBanco = getConcentrador().getCadastroBancoTransacoesPorLoja(loja);
				// Begun before the query so that every receipt change below falls inside the one
				// transaction ended by the commit or rollback at the end of the method.
				cadBanco.beginTransaction(7);
							
				// Fetches the store's transactions for the date with type 10; objects that are not
				// TransacaoVenda are skipped by the instanceof test in the loop.
				transacoes = tlog.buscaTransacoesPorLojaDataTipo(loja, data, 10).toArray();						
				
				CSIDebug.println("\n\n\n>>>>> recuperadas "+transacoes.length+" transacoes");
			} catch (ExcecaoObjetoInexistente obj)
			{
				CSIDebug.println("\n\n\n>>>>> Nao há transacoes de venda para essa loja");
				return;
			}
			
		   RespostaCTF retorno;
		   String cartao;
		   String cliente;
		   String codigo;
		   String nomeAut;
		   Recebimento rec;
		   DadosRecebimento dadoRec;
		   // Counts receipts that received a new response; used only for log output.
		   int numeroCorrecoes = 0;
				
			//T: carrega as transacoes de venda
			for(int i = 0; i < transacoes.length; i++)
			{
				Object trans = (Object)transacoes[i];
				
				if(trans instanceof TransacaoVenda)
				{		
					Enumeration eventos = ((TransacaoVenda)trans).getConjuntoEventoTransacoes().elementos();
					
					while (eventos.hasMoreElements())
					{
						Object obj = eventos.nextElement();							
						// Only payment items carry a receipt; other event types in the sale are
						// ignored.
						if(obj instanceof ItemPagamento)
						{
							rec = ((ItemPagamento)obj).getRecebimento();
							dadoRec = null;
							
							//T: pega os dados
							if(rec instanceof RecebimentoAVista)
								dadoRec = ((RecebimentoAVista)rec).getRecebimento();					
							else
								dadoRec = (DadosRecebimento)((RecebimentoAPrazo)rec).getRecebimentos().elementos().nextElement();
						
							if(dadoRec instanceof RecebimentoTEF)
							{									
								// Only TEF receipts still lacking a response are filled in;
								// receipts that already have one keep it.
								if(((RecebimentoTEF)dadoRec).getRespostaCTF() == null)
								{	
									CSIDebug.println(">>>>> venda "+((TransacaoVenda) trans).getNumero());
									
									// A failure on one receipt, such as a card number shorter than
									// six characters making substring throw, is logged here. The
									// loop then moves on to the next item without counting a
									// correction.
									try
									{
										cartao = ((ParamsTransCartao)((RecebimentoTEF)dadoRec).getParamTrans()).getCartao();
										((ParamsTransCartao)((RecebimentoTEF)dadoRec).getParamTrans()).getVencimentoCartao();
										cliente = ((ParamsTransCartao)((RecebimentoTEF)dadoRec).getParamTrans()).getNomeCliente();
											
										int numeroParcelas = 1;
										nomeAut = "";
									
										//T: pega o código da autorizadora pelo intervalo do cartão
										if(dadoRec instanceof RecebimentoTEFCreditoMagnetico)
										{	
											numeroParcelas = ((RecebimentoTEFCreditoMagnetico)dadoRec).getNumParcelas();
											codigo = getCodigoCredito(cartao.substring(0,6));										
										}
										else
										{
											numeroParcelas = 1;
											codigo = getCodigoDebito(cartao.substring(0,6));
										}
										
										//T: pega o nome da autorizadora pelo código
										nomeAut = getNome(codigo);
								
										// Placeholder response: every text field is empty and the
										// amount is zero, with only the installment count and
										// "Bit62" filled in; the authorizer is attached separately
										// on the next step.
										retorno = new RespostaCTF("","","","",numeroParcelas,"","","",CSIBigDecimal.getZero(),"","","","Bit62",null, null);     
										//T: coloca a autorizadora
										((RetornoOperacaoTEF)retorno).setAutorizadora(new Autorizadora(codigo, nomeAut));
											
										//T: seta a resposta na recebimento TEF										
										((RecebimentoTEF)dadoRec).setRespostaCTF(retorno);
										
										// Incremented only after setRespostaCTF has succeeded, so
										// a receipt whose repair threw is not counted.
										numeroCorrecoes++;
										CSIDebug.println("*** CORRECAO "+numeroCorrecoes+" *************************");										
										CSIDebug.println(">>>>> >>>>> cartao              ="+cartao);
										CSIDebug.println(">>>>> >>>>> numero de parcelas  ="+numeroParcelas);
										CSIDebug.println(">>>>> >>>>> cliente             ="+cliente);
										CSIDebug.println(">>>>> >>>>> codigo autorizadora ="+codigo);
										CSIDebug.println(">>>>> >>>>> nome autorizadora   ="+nomeAut);
										CSIDebug.println("**********************************************");
		
									} catch (Exception e)
									{
										CSIDebug.println("********** ERRO ******************************");
										e.printStackTrace();
										CSIDebug.println("********** ERRO ******************************");
									}
																		
								}
							}
						}
					}
				}
			}
			
			CSIDebug.println("*** "+numeroCorrecoes+" RespostaCTF CORRIGIDAS ********************");
			
			// Ends the transaction begun before the query, covering every receipt updated in the
			// loop.
			cadBanco.commitTransaction();
		}
		catch (Exception exc)
		{
			// Rollback failures are swallowed so the original error still gets printed. If the
			// failure came before cadBanco was assigned, the call on null throws inside this try
			// and is ignored as well.
			try{ cadBanco.rollbackTransaction(); } catch(Exception e){}
			
			CSIDebug.println("********** ERRO ******************************");
			exc.printStackTrace();
			CSIDebug.println("********** ERRO ******************************");
		}
					

	}

}
