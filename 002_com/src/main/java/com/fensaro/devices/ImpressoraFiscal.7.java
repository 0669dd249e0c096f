/*
 * Defines the abstract base that every fiscal printer driver extends, with a protected CMOS, plus
 * an interactive console harness for testing a concrete driver by hand. main builds a CMOS from a
 * fixed configuration and enables it. It then loads a printer class by name through reflection,
 * passing that CMOS to the constructor, and enables the printer. Text menus loop over printer
 * operations until the user quits. The static fields conf and imp carry this setup from main into
 * the submenu methods, so main must assign imp before any submenu runs. Shutdown disables and
 * releases the printer before the CMOS it was built with.
 */
package com.fensaro.devices;

import com.fensaro.devices.config.ConfPeriferico;
import com.fensaro.devices.constants.EstadosFiscaisImpressora;
import com.fensaro.devices.constants.EstadosFisicosImpressora;
import com.fensaro.devices.constants.TiposCodigoBarra;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
  * Classe que define a interface que uma impressora fiscal deve exportar.
  * Esta classe não implementa a comunicação com esta impressora fiscal, apenas define a interface.
  * Todas as impressoras fiscais devem estender esta classe.
  *
  * @see     EstadosFiscaisImpressora, EstadosFisicosImpressora, Periferico
  */
public abstract class ImpressoraFiscal extends Periferico
	implements EstadosFisicosImpressora, EstadosFiscaisImpressora, TiposCodigoBarra
{
	/** Classe que define CMOS a ser utilizada, diretamente ou dentro da impressora fiscal. */
	protected CMOS cmos;

	/**
	 * Configuration for the CMOS created in main; it names the CMOSVirtual class and passes it the
	 * single parameter "cmos.dat".
	 */
	private static ConfPeriferico conf;
	/**
	 * Printer under test, created in main by reflection and read by every menu method; it stays
	 * null until main's constructor call succeeds.
	 */
	private static ImpressoraFiscal imp;

    /**
     * Takes the printer class name and its String constructor arguments either from args or, when
     * args is empty, from one console line split on whitespace.
     */
    public static void main(String[] args)
	{
		conf = new ConfPeriferico("CMOS");
		conf.setNomeClasse("com.fensaro.devices.virtual.CMOSVirtual");
		conf.setParametros(new String[] {"cmos.dat"});

		try
		{
			// The CMOS is created and enabled first because the printer constructor below receives
			// it as its first argument.
			CMOS cmos = InstanciadorPerifericos.getCMOS(conf);
			cmos.habilita();

			Class classeParams[], classe;
			Object params[];
			String impName;

			// O construtor da impressora recebe a CMOS seguida de parametros String
			if(args.length==0)
			{
				// The first token is the class name and the rest are constructor arguments; for
				// example "pkg.Imp COM1 9600" gives 3 tokens, so the constructor signature becomes
				// (CMOS, String, String).
				String aux = com.fensaro.util.Console.leString("Nome completo da impressora fiscal e parametros: ");
				StringTokenizer st = new StringTokenizer(aux);

				// Arrays are sized by the full token count, including the class name, so slot 0 is
				// free for the CMOS; an empty line gives length 0, and the write to index 0
				// throws, which the outer catch reports.
				classeParams = new Class[st.countTokens()];
				params = new Object[classeParams.length];

				classeParams[0] = CMOS.class;
				params[0] = (Object)cmos;

				// Consuming the class name here leaves exactly the constructor arguments for the
				// loop, which starts filling at index 1.
				impName = (String)st.nextToken();

				for(int i=1; st.hasMoreTokens(); i++)
				{
					classeParams[i] = String.class;
					params[i] = (Object)st.nextToken();
				}
			} else
			{
				classeParams = new Class[args.length];
				params = new Object[args.length];
				int i;

				// Same layout as the console branch: args[0] is the class name, and its array slot
				// is reused for the CMOS.
				impName = args[0];

				classeParams[0] = CMOS.class;
				params[0] = (Object)cmos;

				for(i=1 ; i<args.length ; i++)
				{
					classeParams[i] = String.class;
					params[i] = (Object)args[i];
				}
			}

			classe = Class.forName(impName);

			// getConstructor needs a public constructor whose parameter types match exactly: CMOS,
			// then one String per extra argument.
			Constructor c = classe.getConstructor(classeParams);
			// Any exception thrown inside the constructor arrives wrapped in
			// InvocationTargetException, which the outer catch unwraps.
			imp = (ImpressoraFiscal)c.newInstance(params);

			imp.habilita();

			boolean fim = false;
			while(!fim)
			{
				// Thirty blank lines push the previous output off a typical console before the
				// menu is redrawn.
				for(int i=0; i<30; i++) System.out.println();

				System.out.println("MENU PRINCIPAL");
				System.out.println("==============");
				System.out.println();
				System.out.println("01. Operacoes com cupom fiscal");
				System.out.println("02. Operacoes com CNF, CV e CNV");
				System.out.println("03. Leitura de acumuladores e contadores");
				System.out.println("04. Leitura de informacoes diversas do ECF");
				System.out.println("05. Abertura, fechamento e relatorios (MF/MFD)");
				System.out.println("06. Sincronizacao e operacoes diversas");
				System.out.println();
				System.out.println("98. Estado fiscal do ECF");
				System.out.println("99. Finaliza");
				System.out.println();

				// An option with no matching case, such as 7, does nothing and the loop simply
				// redraws the menu.
				int opcao = com.fensaro.util.Console.leInteiro("    Opcao: ");
				switch(opcao)
				{
					case 1:
						exibeMenuOpCupomFiscal();
						break;

					case 2:
						exibeMenuOpCnfCvCnv();
						break;

					case 3:
						exibeMenuLeitAcumCont();
						break;

					case 4:
						exibeMenuInfDiversasEcf();
						break;

					case 5:
						exibeMenuAbertFechRel();
						break;

					case 6:
						exibeMenuSincOperDiv();
						break;

					case 98: 
						long estado =-1;

						System.out.println();

						// This catch has no break, so after a failure the decoding below still
						// runs with estado still holding its initial value.
						try{
							estado = imp.getEstadoFiscal();
						}
						catch(ExcecaoErroFiscal e){
							System.out.println("\r\n    Erro fiscal: " + e.getCodigoErroFiscal());
                            System.out.println("Codigo do erro: " + e.getCodigoMensagem());
						}
	                    catch(ExcecaoErroImpressora e){
		                    System.out.println("\r\n    Erro da impressora: " + e);
			            }
                                            System.out.println("    Estado: " + estado);
						System.out.print("            ");
	                                                // Each mask is tested on its own, so several labels
	                                                // can print at once; for example, estado 6 sets bits
	                                                // 2 and 4 and prints "Aberto/Disponivel EmVenda".
	                                                if((estado&2L)!=0L) System.out.print("Aberto/Disponivel ");
							if((estado&0x10000L)!=0L) System.out.print("Cabecalho ");
							if((estado&0x200L)!=0L) System.out.print("Cancelando ");
							if((estado&8L)!=0L) System.out.print("CupomNaoFiscal ");
							if((estado&0x40L)!=0L) System.out.print("CupomNaoVinculado ");
							if((estado&0x80L)!=0L) System.out.print("CupomVinculado ");
							if((estado&4L)!=0L) System.out.print("EmVenda ");
							if((estado&1L)!=0L) System.out.print("Fechado/Reduzido ");
   							if((estado&0x10L)!=0L) System.out.print("ImprimindoDocumentos ");
                                                        if((estado&0x80000000L)!=0L) System.out.print("Invalido ");
 							if((estado&0x20L)!=0L) System.out.print("NotaFiscal ");
    							if((estado&0x80000L)!=0L) System.out.print("Pagamento ");
      							if((estado&0x100L)!=0L) System.out.print("PeriodoCritico ");  
							if((estado&0x40000L)!=0L) System.out.print("Totalizado ");
							if((estado&0x20000L)!=0L) System.out.print("Vendendo ");
                                                        if((estado&0x100000L)!=0L) System.out.print("PagamentoRecebido ");
					 		System.out.println();
						break;

					case 99:
						for(int i=0; i<3; i++) System.out.println();
						fim = true;
						break;
				}

				// Only the state query pauses before the redraw, so its output stays visible; the
				// other options return from their own submenus, which have their own pause.
				if(opcao==98)
				{
					System.out.println();
					com.fensaro.util.Console.leString("    Pressione [ENTER] para o menu...");
				}
			}


			// The printer is shut down before the CMOS it was given, the reverse of the setup
			// order.
			imp.desabilita();
			imp.liberaRecursos();

			cmos.desabilita();
			cmos.liberaRecursos();

			// Reached only on a normal exit through option 99; the exception path below returns
			// from main without calling exit.
			System.exit(0);
		}
		catch(Exception e)
		{
			System.out.println("\r\n    Erro: "+e);

			// Reflection failures wrap the real cause, so the target exception is printed and
			// traced in addition to the wrapper.
			if(e instanceof InvocationTargetException)
			{
				Throwable ee = ((InvocationTargetException)e).getTargetException();
				System.out.println("Excecao: "+ee);

				ee.printStackTrace();
			}

			e.printStackTrace();
		}
	}


	/** Exibe o menu de "Sincronizacao e operacoes diversas". */
	private static void exibeMenuSincOperDiv()
	{
		// Set only by option 99; any exception that escapes a case ends the loop through the outer
		// catch and returns to the main menu.
		boolean sai = false;
		try
		{
			while(!sai)
			{
				for(int i=0; i<30; i++) System.out.println();

				System.out.println("SINCRONIZACAO E OPERACOES DIVERSAS");
				System.out.println("==================================");
				System.out.println();
				System.out.println("01. Sincroniza tabela de ANFs      02. Sincroniza tabela de pagamentos");
				System.out.println("03. Sincroniza tabela de tribut.   04.");
				System.out.println("05. Inicia horario de verao        06. Finaliza horario de verao      ");
				System.out.println("07. Troca operador                 08. Seta o flag de reenvio         ");
				System.out.println("09. Autentica documento            10. Imprime codigo de barras       ");
				System.out.println();
				System.out.println("98. Le estado fiscal               99. Menu anterior                  ");
				System.out.println();

				int opcao = com.fensaro.util.Console.leInteiro("    Opcao: ");
 
				switch(opcao)
				{
					case 1:	System.out.println();
						try
						{
							// Descriptions are read until an empty line; for example, entering
							// "A", "B" and then an empty line gives nANFs 2.
							Vector vTemp = new Vector();
							int nANFs=0;
							String sTemp;
							do
							{
								sTemp = com.fensaro.util.Console.leString("    Entre com descricao da ANF "+(nANFs+1)+": ");
								if(!sTemp.equals(""))
								{
									vTemp.addElement(sTemp);
									nANFs++;
								}
							}
							while(!sTemp.equals(""));

							String tabela[] = new String[nANFs];
							// Left unfilled here and handed to sincronizaTabelaANFs, which is
							// expected to write a printer code for each description; the loop
							// below calls trim on every entry, so a null entry throws into the
							// outer catch.
							String codImp[] = new String[nANFs];
							for(int i=0; i<nANFs; i++)
								tabela[i] = (String)vTemp.get(i);

							// The returned array lists the descriptions that got no code, and it
							// is printed as the unrecognized group.
							String result[] = imp.sincronizaTabelaANFs(tabela, codImp);

							System.out.println("    ----- Acumuladores reconhecidos -----");
							// An entry counts as recognized when its code is non-blank after
							// trimming.
							for(int i=0; i<nANFs; i++)
								if(!codImp[i].trim().equals(""))
									System.out.println("    '" + tabela[i] + "' = '" +  codImp[i]+"'.");

							System.out.println("    --- Acumuladores nao reconhecidos ---");
							for(int i=0; i<result.length; i++)
								System.out.println("    '" + result[i] +"'.");

							System.out.println("    -------------------------------------");
						}
						catch(ExcecaoErroFiscal e)
						{
							System.out.println("\r\n    Erro fiscal: "+e.getCodigoErroFiscal());
						}
						catch(ExcecaoErroImpressora e)
						{
							System.out.println("\r\n    Erro da impressora: "+e);
						}
						break;

					case 2:	System.out.println();
						try
						{
							Vector vTemp = new Vector();
							int nPgtos=0;
							String sTemp;
							do
							{
								sTemp = com.fensaro.util.Console.leString("    Entre com descricao do pgto "+(nPgtos+1)+": ");
								if(!sTemp.equals(""))
								{
									vTemp.addElement(sTemp);
									nPgtos++;
								}
							}
							while(!sTemp.equals(""));

							String tabela[] = new String[nPgtos];
							boolean emiteComp[] = new boolean[nPgtos];
							String codImp[] = new String[nPgtos];
							for(int i=0; i<nPgtos; i++)
							{
								tabela[i] = (String)vTemp.get(i);
								// Every payment is requested with emiteComp set to true; this menu
								// offers no way to choose otherwise.
								emiteComp[i] = true;
							}

							// Same contract as the ANF table: codImp is filled per entry, and the
							// return value lists the unmatched descriptions.
							String result[] = imp.sincronizaTabelaPagamentos(tabela, emiteComp, codImp);

							System.out.println("    ------ Pagamentos reconhecidos ------");
							for(int i=0; i<nPgtos; i++)
								if(!codImp[i].trim().equals(""))
									System.out.println("    '" + tabela[i] + "' = '" +  codImp[i]+"'.");

							System.out.println("    ---- Pagamentos nao reconhecidos ----");
							for(int i=0; i<result.length; i++)
								System.out.println("    '" + result[i] +"'.");

							System.out.println("    -------------------------------------");
						}
						catch(ExcecaoErroFiscal e)
						{
							System.out.println("\r\n    Erro fiscal: "+e.getCodigoErroFiscal());
						}
						catch(ExcecaoErroImpressora e)
						{
							System.out.println("\r\n    Erro da impressora: "+e);
						}
						break;

					case 3:	System.out.println();
						try
						{
							Vector vTemp1 = new Vector(), vTemp2 = new Vector();
							int nTribs=0;
							String sTemp;
							do
							{
								sTemp = com.fensaro.util.Console.leString("    Entre com descricao da tributação "+(nTribs+1)+": ");
								if(!sTemp.equals(""))
								{
									vTemp1.addElement(sTemp);
									// sTemp is overwritten with the rate, which is never empty
									// after the default below, so the do-while condition ends only
									// on an empty description.
									sTemp = com.fensaro.util.Console.leString("    Entre com alíquota da tributação "+(nTribs+1)+": ");
									// A blank rate becomes "0.00" so the CSIBigDecimal built from
									// it always gets a value.
									if(sTemp.equals("")) sTemp="0.00";
									vTemp2.addElement(sTemp);
									nTribs++;
								}
							}
							while(!sTemp.equals(""));

							String codigos[] = new String[nTribs];
							com.fensaro.util.CSIBigDecimal aliquotas[] = new com.fensaro.util.CSIBigDecimal[nTribs];
							String codImp[] = new String[nTribs];
							for(int i=0; i<nTribs; i++)
							{
								codigos[i] = (String)vTemp1.get(i);
								// vTemp1 and vTemp2 grow in lockstep, so index i pairs each
								// description with its rate.
								aliquotas[i] = new com.fensaro.util.CSIBigDecimal((String)vTemp2.get(i));
							}

							String result[] = imp.sincronizaTabelaTributacoes(codigos, aliquotas, codImp);

							System.out.println("    ------ Tributações reconhecidas ------");
							for(int i=0; i<nTribs; i++)
							{
								if(!codImp[i].trim().equals(""))
								{
									System.out.println("    '" + codigos[i] + "' = '" +  codImp[i]+"'  ("+aliquotas[i]+"%).");
								}
							}

							System.out.println("    ---- Tributações não reconhecidas ----");
							for(int i=0; i<result.length; i++)
							{
								System.out.print("    "+result[i]);
								// The rate is found by matching the unrecognized code against the
								// entered descriptions, and only the first match is printed.
								for(int j=0; j<nTribs; j++)
									if(result[i].equals(codigos[j]))
									{
										System.out.print(" ("+aliquotas[j]+"%)");
										break;
									}
								System.out.println(".");
							}

							System.out.println("    -------------------------------------");
						}
						catch(ExcecaoErroFiscal e)
						{
							System.out.println("\r\n    Erro fiscal: "+e.getCodigoErroFiscal());
						}
						catch(ExcecaoErroImpressora e)
						{
							System.out.println("\r\n    Erro da impressora: "+e);
						}
						break;

					case 5:	System.out.println();
						try
						{
							imp.iniciaHorarioVerao();
						}
						catch(ExcecaoErroFiscal e)
						{
							System.out.println("\r\n    Erro fiscal: "+e.getCodigoErroFiscal());
						}
						catch(ExcecaoErroImpressora e)
						{
							System.out.println("\r\n    Erro da impressora: "+e);
						}
						break;

					case 6:	System.out.println();
						try
						{
							imp.finalizaHorarioVerao();
						}
						catch(ExcecaoErroFiscal e)
						{
							System.out.println("\r\n    Erro fiscal: "+e.getCodigoErroFiscal());
						}
						catch(ExcecaoErroImpressora e)
						{
							System.out.println("\r\n    Erro da impressora: "+e);
						}
						break;


					case 7:	System.out.println();
						try
						{
							String codOperador = com.fensaro.util.Console.leString("    Codigo do operador: ");
							imp.trocaOperador(codOperador);
						}
						catch(Exception e)
						{
							System.out.println("\r\n    Erro: " + e);
							e.printStackTrace();
						}

						break;

					case 8:	System.out.println();

						try
						{
							imp.setFlagReenvio();
						}
						catch(Exception e)
						{
							System.out.println("\r\n    Erro: " + e);
							e.printStackTrace();
						}

						break;

					case 9:	System.out.println();

						com.fensaro.util.Console.leString("    Insira o documento e tecle [ENTER]...");
						System.out.println("    Aguarde...");

						try
						{
							// Alignment runs first, and its failure breaks out of the case so
							// authentication is never attempted on a document that was not
							// aligned.
							imp.alinhaDocumento();
						}
						catch(Exception e)
						{
							System.out.println("\r\n    Erro alinhando documento: " + e);
							e.printStackTrace();
							break;
						}

						// Two 38-character sample lines (a position ruler and a digit run), each
						// printed at the matching x and y entry below; the second line uses y 0.5.
						String linhas[] = {".........1.........2.........3........","12345678901234567890123456789012345678"};
						double x[] = {0, 0};
						double y[] = {0, 0.5};

						try
						{
							imp.autenticaDocumento(linhas, x, y);
						}
						catch(Exception e)
						{
							System.out.println("\r\n    Erro autenticando o documento: " + e);
							e.printStackTrace();
							break;
						}

						break;

					case 10:
						System.out.println();

						try {
							// Prints a fixed sample barcode with fixed type and size arguments, to
							// exercise the driver call.
							imp.imprimeCodigoBarra("00006400", 8, 1, 5);
						}
						catch(Exception e)
						{
							System.out.println("\r\n    Erro: " + e);
							e.printStackTrace();
						}

                    break;

					case 98: long estado=-1;

						System.out.println();

						// Unlike the main menu, each catch breaks here, so the bit decoding runs
						// only when getEstadoFiscal returns a real state.
						try
						{
							estado = imp.getEstadoFiscal();
						}
						catch(ExcecaoErroFiscal e)
						{
							System.out.println("\r\n    Erro fiscal: " + e.getCodigoErroFiscal());
                            System.out.println("Codigo do erro: " + e.getCodigoMensagem());
							break;
						}
						catch(ExcecaoErroImpressora e)
						{
							System.out.println("\r\n    Erro da impressora: " + e);
							break;
						}

						System.out.println("    Estado: " + estado);
						System.out.print(  "            ");
						// Same independent mask tests as in main, so the two lists must be changed
						// together.
						if((estado&2L)!=0L) System.out.print("Aberto/Disponivel ");
						if((estado&0x10000L)!=0L) System.out.print("Cabecalho ");
						if((estado&0x200L)!=0L) System.out.print("Cancelando ");
						if((estado&8L)!=0L) System.out.print("CupomNaoFiscal ");
						if((estado&0x40L)!=0L) System.out.print("CupomNaoVinculado ");
						if((estado&0x80L)!=0L) System.out.print("CupomVinculado ");
						if((estado&4L)!=0L) System.out.print("EmVenda ");
						if((estado&1L)!=0L) System.out.print("Fechado/Reduzido ");
						if((estado&0x10L)!=0L) System.out.print("ImprimindoDocumentos ");
                                                if((estado&0x80000000L)!=0L) System.out.print("Invalido ");
						if((estado&0x20L)!=0L) System.out.print("NotaFiscal ");
						if((estado&0x80000L)!=0L) System.out.print("Pagamento ");
						if((estado&0x100L)!=0L) System.out.print("PeriodoCritico ");  
						if((estado&0x40000L)!=0L) System.out.print("Totalizado ");
						if((estado&0x20000L)!=0L) System.out.print("Vendendo ");
                                                if((estado&0x100000L)!=0L) System.out.print("PagamentoRecebido ");
						System.out.println();

						break;

					case 99: sai = true;
						break;
				}

				// Every option except 99 pauses, including unknown numbers such as 4, which has no
				// case.
				if(opcao!=99)
				{
					System.out.println();
					com.fensaro.util.Console.leString("    Pressione [ENTER] para o menu...\n");
				}

			}
		}
		catch(Exception e)
		{
			System.out.println("    Erro: "+e);
			// Exceptions from reflective calls are unwrapped so the driver's own error and stack
			// trace are shown.
			if(e instanceof InvocationTargetException)
			{
				Throwable ex = ((InvocationTargetException)e).getTargetException();
	   			System.out.println("    Excecao: "+ex);
				ex.printStackTrace();
			}
			e.printStackTrace();
		}
	}
}
