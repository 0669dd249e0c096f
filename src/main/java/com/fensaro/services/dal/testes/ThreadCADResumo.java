/*
 * Puts summary (Resumo) records into storage and reads them back through CADResumos, repeating
 * each operation iteracoes times. Each cycle opens a transaction on a CADBancoResumo, makes one
 * CADResumos call, and then commits or rolls back. run() builds its own banco and a resumos object
 * around it, asks for identifiers, and then halts the JVM. The other insert, update and query
 * methods therefore work only on an instance whose two fields were set beforehand. In every loop,
 * a missing-transaction exception rolls back and ends the method, and any other exception rolls
 * back only that iteration. A static counter shared by all instances counts the committed insert
 * and update iterations.
 */
package com.fensaro.services.dal.testes;

import com.fensaro.info.consultas.ChaveResumo;
import com.fensaro.info.consultas.ExcecaoVigenciaInvalida;
import com.fensaro.info.consultas.FaixaHoraria;
import com.fensaro.info.consultas.Resumo;
import com.fensaro.info.consultas.ResumoFechamentoDia;
import com.fensaro.info.consultas.ResumoMapaResumoECF;
import com.fensaro.info.consultas.ResumoPerformanceOperador;
import com.fensaro.info.consultas.ResumoRecebimentos;
import com.fensaro.info.consultas.ResumoVendasFaixaHoraria;
import com.fensaro.info.consultas.ResumoVendasMercadologico;
import com.fensaro.info.consultas.ResumoVendasProduto;
import com.fensaro.info.consultas.Vigencia;
import com.fensaro.info.consultas.VigenciaAnual;
import com.fensaro.info.consultas.VigenciaDiaria;
import com.fensaro.info.consultas.VigenciaMensal;
import com.fensaro.info.consultas.VigenciaSemanal;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoAnoInvalido;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.datas.ExcecaoDiaInvalido;
import com.fensaro.info.datas.ExcecaoMesInvalido;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.identificacoes.CGC;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.CodigoInterno;
import com.fensaro.info.identificacoes.ExcecaoDigitoInvalido;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Endereco;
import com.fensaro.info.tiposGerais.ExcecaoCodigoInvalido;
import com.fensaro.info.transacoes.operacional.DadosFiscais;
import com.fensaro.info.transacoes.operacional.ExcecaoDadosFiscaisInvalido;
import com.fensaro.info.transacoes.operacional.TotalDia;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.resumo.CADBancoResumo;
import com.fensaro.services.dal.resumo.CADResumos;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.List;

/**
 * Thread subclass whose own state is the iteration count and the two persistence objects. Each
 * instance builds a separate banco in run(), so contador is the only state instances share.
 */
public class ThreadCADResumo extends Thread{

	
	/**
	 * Number of begin, work and commit cycles each looping method performs. Zero or a negative
	 * value makes those loops run no times, leaving only the banner logging and the setup.
	 */
	int iteracoes;
	
	/**
	 * Summary persistence object, built in run() with banco as its constructor argument. Each
	 * method here brackets its calls on it with beginTransaction and commitTransaction on that
	 * same banco. It is null until assigned, and it is package-private, so same-package code may
	 * set it directly.
	 */
	CADResumos resumos=null;
	/**
	 * Transaction handle. Every operation calls beginTransaction before using resumos, then
	 * commitTransaction on success or rollbackTransaction in a catch. It is null until run() or
	 * same-package code assigns it.
	 */
	CADBancoResumo banco=null;
	/**
	 * Static, so all instances share it. It is incremented only after a successful commit in the
	 * insert and update methods. Iterations whose insert or update was skipped by the
	 * already-exists or not-found catch also commit, so they count too.
	 */
	private static int contador = 0;
	
	/**
	 * The no-argument form is private, so outside code must supply an iteration count.
	 */
	private ThreadCADResumo(){
	}
	
	/**
	 * Stores only the count. banco and resumos stay null until run() or same-package code assigns
	 * them.
	 */
	public ThreadCADResumo(int it) {
		iteracoes= it;
		
	}

	/**
	 * Updates one hourly-band sales summary per iteration, using a one-hour band that starts at a
	 * fresh Hora with fixed client and sales values. A record that is not found is reported, yet
	 * its iteration still commits and is counted.
	 */
	public void atualiza(String nome) {
		
		Resumo resumo=null;
		CSIDebug.println("########################################");		
		CSIDebug.println("Inicio do teste de ResumoVendasFaixaHoraria");		
		CSIDebug.println("########################################");		
		CSIDebug.println("Vou criar resumo...");
		// Inside the loop every exception is caught per iteration, so this outer try only receives
		// the invalid-band exception raised while building the band before the loop starts.
		try {
            VigenciaDiaria vigDiaria=new VigenciaDiaria(new Data());			
            String loja="Loja01";
            Hora horaInicio = new Hora();
            Hora horaFim = null;
            // The band ends one hour after its start, as computed by somaHoras(1). The result is
            // passed together with the start to the FaixaHoraria constructor.
            horaFim = horaInicio.somaHoras(1);
            FaixaHoraria fh= new FaixaHoraria(horaInicio, horaFim );
            String pdv= "0001";
            int qtdeClientes=16;
            CSIBigDecimal valorVendas = new CSIBigDecimal("1305",1);
            
            
            // Each pass is an independent unit: it opens a transaction, builds a summary, calls
            // atualiza and commits. A failure in one pass does not undo earlier passes, which have
            // already committed.
            for (int i=0;i<this.iteracoes;i++){
               try {
				// The transaction is opened before the summary is built, so a constructor failure
				// also goes through the rollback in the generic catch below.
				this.banco.beginTransaction(7);
				try {
	        		 // The store name is the string Loja01 with i appended, so i=3 gives Loja013.
	        		 // setLoja(nome) is then called on the same object before it is handed to
	        		 // atualiza.
	        		 resumo = new ResumoVendasFaixaHoraria(vigDiaria, loja+(i),fh,pdv,valorVendas,qtdeClientes );
	        		 resumo.setLoja(nome);
	                 this.resumos.atualiza(resumo);
				} catch (ExcecaoCADObjetoInexistente e) {
					// Reached when atualiza reports that no stored record matches. The message
					// prints and control falls through to the commit below, so this iteration
					// still commits and bumps contador.
					System.out.println("RESUMO nao ENCONTRADO NO CADASTRO. INCLUSAO NAO REALIZADA");
				}

                 // The commit comes before the counter bump, so a commit that throws skips the
                 // increment and jumps to one of the catches.
                 this.banco.commitTransaction();
                 ThreadCADResumo.contador++;
                 System.out.println("INCLUSAO DE RESUMO " + ThreadCADResumo.contador + " OK -> " + Thread.currentThread());


               } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			 	try {
					// A lost transaction ends the whole method. A rollback is attempted and its
					// own failure is ignored, the error is logged, and the return skips every
					// remaining iteration.
					this.banco.rollbackTransaction();
				} catch (Exception e1) {}
				CSIDebug.println("NAO HA TRANSACAO EM ANDAMENTO");
				CSIDebug.println(e);

				return;
                 
			} catch (Exception e) {
			 	try {
					// Any other failure rolls back only this iteration, and the loop continues
					// with the next i.
					this.banco.rollbackTransaction();
				} catch (Exception e1) {}
				CSIDebug.println(e);

			}
			
            }
            
            }catch (com.fensaro.info.consultas.ExcecaoFaixaHorariaInvalida e) {
				// Reached only while building the band, before any transaction has been opened, so
				// there is nothing to roll back.
				e.printStackTrace();
			}
	}

	/**
	 * Same update loop as atualiza(String), but the band starts at the caller's horaInicio. A null
	 * horaInicio causes a NullPointerException at somaHoras, and this method does not catch it.
	 */
	public void atualiza(String nome, Hora horaInicio) {

		Resumo resumo=null;
		CSIDebug.println("########################################");		
		CSIDebug.println("Inicio do teste de ResumoVendasFaixaHoraria");		
		CSIDebug.println("########################################");		
		CSIDebug.println("Vou criar resumo...");
		try {
            VigenciaDiaria vigDiaria=new VigenciaDiaria(new Data());			
            String loja="Loja01";
            Hora horaFim = null;
            // The band ends one hour after the caller's start, whatever that start is.
            horaFim = horaInicio.somaHoras(1);
            FaixaHoraria fh= new FaixaHoraria(horaInicio, horaFim );
            String pdv= "0001";
            int qtdeClientes=16;
            CSIBigDecimal valorVendas = new CSIBigDecimal("1305",1);
            
            
            // One transaction per pass, exactly as in the other update method, so the
            // per-iteration rules there apply here unchanged.
            for (int i=0;i<this.iteracoes;i++){
               try {
				this.banco.beginTransaction(7);
				try {
	        		 // The constructor receives Loja01 followed by i, so i=0 gives Loja010, and
	        		 // setLoja(nome) is then applied before the update.
	        		 resumo = new ResumoVendasFaixaHoraria(vigDiaria, loja+(i),fh,pdv,valorVendas,qtdeClientes );
	        		 resumo.setLoja(nome);
	                 this.resumos.atualiza(resumo);
				} catch (ExcecaoCADObjetoInexistente e) {
					System.out.println("RESUMO nao ENCONTRADO NO CADASTRO. INCLUSAO NAO REALIZADA");
				}

                 // A record that was not found still reaches this commit and is counted, as in
                 // atualiza(String).
                 this.banco.commitTransaction();
                 ThreadCADResumo.contador++;
                 System.out.println("INCLUSAO DE RESUMO " + ThreadCADResumo.contador + " OK -> " + Thread.currentThread());


               } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			 	try {
					this.banco.rollbackTransaction();
				} catch (Exception e1) {}
				CSIDebug.println("NAO HA TRANSACAO EM ANDAMENTO");
				CSIDebug.println(e);

				// Ends the method, so no further iterations are attempted after the transaction is
				// lost.
				return;
                 
			} catch (Exception e) {
			 	try {
					this.banco.rollbackTransaction();
				} catch (Exception e1) {}
				CSIDebug.println(e);

			}
			
            }
            
            }catch (com.fensaro.info.consultas.ExcecaoFaixaHorariaInvalida e) {
				e.printStackTrace();
			}
	}

	
	/**
	 * Looks up one summary per iteration by a fixed key: type 1, a daily validity built from new
	 * Data(), and the strings 0 and 1. A miss rolls back, logs and continues with the next
	 * iteration, and only a missing transaction ends the loop early.
	 */
	public void busca(String cod) {
		for (int i=0;i<this.iteracoes;i++){
	           try {
					CSIDebug.println("ThreadCADResumo: iniciando tr atualizacao...");		   
	                // Methods that work on a single record pass 7 to beginTransaction, while the
	                // list queries pass 6. The value is forwarded unchanged.
	                this.banco.beginTransaction(7);
					CSIDebug.println("...ok!");		   

	                // The key is rebuilt on every pass from new Data(), so each pass uses whatever
	                // date that constructor yields at that moment.
	                ChaveResumo chave = new ChaveResumo(1,
	                        new VigenciaDiaria(new Data()), "0", "1");
					
	                CSIDebug.println("TesteThreadResumo: antes do busca()");
	                // A miss comes back from busca as ExcecaoCADObjetoInexistente and is handled
	                // by the first catch below.
	                Resumo resumo = this.resumos.busca(chave);
					CSIDebug.println("BUSCA DE RESUMO " + resumo.getChaveString() + " OK");
					CSIDebug.println("Resumo = " + resumo);
					
	                // The commit is reached only when the lookup and both log lines succeeded.
	                // Every catch below rolls back instead.
	                this.banco.commitTransaction();
	               
	               } catch (ExcecaoCADObjetoInexistente e) {
				 	try {
						// Not-found counts as an ordinary outcome: the iteration rolls back,
						// prints a message and continues.
						this.banco.rollbackTransaction();
					} catch (Exception e1) {}
	            	System.out.println("RESUMO NAO ENCONTRADO NO CADASTRO. BUSCA NAO REALIZADA");
					CSIDebug.println(e);

	                             
				} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
				 	try {
						// A lost transaction rolls back, logs and leaves the method, skipping the
						// remaining iterations.
						this.banco.rollbackTransaction();
					} catch (Exception e1) {}
					CSIDebug.println("NAO HA TRANSACAO EM ANDAMENTO");
					CSIDebug.println(e);

					return;
	                 
				} catch (Exception e) {
				 	try {
						// Any other exception, including a runtime error raised while printing the
						// result, rolls back only this iteration.
						this.banco.rollbackTransaction();
					} catch (Exception e1) {}
					CSIDebug.println("ERRO!");
					CSIDebug.println(e);

				}   
			}
	}

	/**
	 * Runs the ABC product-sales query for one mercadologico across the given date and store
	 * ranges, once per iteration. It logs the number of summaries returned and each summary's key
	 * and text. The arguments are forwarded unchanged, so every iteration repeats the same query.
	 */
	public void buscaABCVendasProdutosEmMercadologico(Data dataInicio, Data dataFim, String lojaInicio, String lojaFim, String mercadologico) {
		for (int i=0;i<this.iteracoes;i++){
	           try {
					CSIDebug.println("ThreadCADResumo: iniciando tr atualizacao...");		   
	                // List queries open their transaction with 6, unlike the 7 used for
	                // single-record work.
	                this.banco.beginTransaction(6);
					CSIDebug.println("...ok!");		   

	                CSIDebug.println("TesteThreadResumo: antes do busca()");
	                // The query returns a raw List. Each element is cast to Resumo below, and an
	                // element of another type raises ClassCastException, which the generic catch
	                // rolls back.
	                List resumo = this.resumos.buscaABCVendasProdutosEmMercadologico(dataInicio, dataFim, lojaInicio, lojaFim, mercadologico);
	                Resumo res=null;
					// An empty result logs a count of 0, skips the printing loop and still
					// commits.
					CSIDebug.println("NUMERO DE RESUMOS ENCONTRADOS:" + resumo.size());
	                for (int f=0;f<resumo.size();f++){
	                	res = (Resumo)resumo.get(f);
						CSIDebug.println("BUSCA DE RESUMO " + res.getChaveString() + " OK");
						CSIDebug.println("Resumo = " + res);
	                }	
	                	                
	                this.banco.commitTransaction();
	               
	               } catch (ExcecaoCADObjetoInexistente e) {
				 	// A not-found signal from the query rolls back and continues with the next
				 	// iteration, just like a single-record miss.
				 	try {
						this.banco.rollbackTransaction();
					} catch (Exception e1) {}
	            	System.out.println("RESUMO NAO ENCONTRADO NO CADASTRO. BUSCA NAO REALIZADA");
					CSIDebug.println(e);

	                             
				} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
				 	// A lost transaction stops the whole loop, and no further query is attempted.
				 	try {
						this.banco.rollbackTransaction();
					} catch (Exception e1) {}
					CSIDebug.println("NAO HA TRANSACAO EM ANDAMENTO");
					CSIDebug.println(e);

					return;
	                 
				} catch (Exception e) {
				 	try {
						this.banco.rollbackTransaction();
					} catch (Exception e1) {}
					CSIDebug.println("ERRO!");
					CSIDebug.println(e);

				}   
			}
	}
	/**
	 * Same fixed-key lookup as busca (type 1, daily validity, strings 0 and 1), but through
	 * buscaClone. How the returned object relates to stored state is decided inside CADResumos.
	 */
	public void buscaClone(String cod) {
		for (int i=0;i<this.iteracoes;i++){
	           try {
					CSIDebug.println("ThreadCADResumo: iniciando tr atualizacao...");		   
	                // Single-record work, so the transaction is opened with 7 as in busca.
	                this.banco.beginTransaction(7);
					CSIDebug.println("...ok!");		   

	                ChaveResumo chave = new ChaveResumo(1,
	                        new VigenciaDiaria(new Data()), "0", "1");
					
	                CSIDebug.println("TesteThreadResumo: antes do busca()");
	                Resumo resumo = this.resumos.buscaClone(chave);
					CSIDebug.println("BUSCA DE RESUMO " + resumo.getChaveString() + " OK");
					CSIDebug.println("Resumo = " + resumo);
					
	                // Committed only after the clone has been fetched and logged. Any failure
	                // takes one of the rollback paths below.
	                this.banco.commitTransaction();
	               
	               } catch (ExcecaoCADObjetoInexistente e) {
				 	try {
						this.banco.rollbackTransaction();
					} catch (Exception e1) {}
	            	System.out.println("RESUMO NAO ENCONTRADO NO CADASTRO. BUSCA NAO REALIZADA");
					CSIDebug.println(e);

	                             
				} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
				 	try {
						this.banco.rollbackTransaction();
					} catch (Exception e1) {}
					CSIDebug.println("NAO HA TRANSACAO EM ANDAMENTO");
					CSIDebug.println(e);

					return;
	                 
				} catch (Exception e) {
				 	try {
						this.banco.rollbackTransaction();
					} catch (Exception e1) {}
					CSIDebug.println("ERRO!");
					CSIDebug.println(e);

				}   
			}
	}


	/**
	 * Lists the closing-day summaries for the given date and store range on every iteration and
	 * logs each one. The arguments pass through unchanged.
	 */
	public void buscaResumosFechamentoDiaNoPeriodo(Data dataInicio, Data dataFim, String lojaInicio, String lojaFim) {
		for (int i=0;i<this.iteracoes;i++){
	           try {
					CSIDebug.println("ThreadCADResumo: iniciando tr atualizacao...");		   
	                // Opens with 6 like the other list queries.
	                this.banco.beginTransaction(6);
					CSIDebug.println("...ok!");		   

	                CSIDebug.println("TesteThreadResumo: antes do busca()");
	                // Elements are cast to Resumo one by one while logging, so the result is
	                // expected to hold only Resumo instances.
	                List resumo = this.resumos.buscaResumosFechamentoDiaNoPeriodo(dataInicio, dataFim, lojaInicio, lojaFim);
	                Resumo res=null;
					CSIDebug.println("NUMERO DE RESUMOS ENCONTRADOS:" + resumo.size());
	                for (int f=0;f<resumo.size();f++){
	                	res = (Resumo)resumo.get(f);
						CSIDebug.println("BUSCA DE RESUMO " + res.getChaveString() + " OK");
						CSIDebug.println("Resumo = " + res);
	                }	
	                	                
	                // An empty list also reaches this commit, because only exceptions divert to
	                // rollback.
	                this.banco.commitTransaction();
	               
	               } catch (ExcecaoCADObjetoInexistente e) {
				 	try {
						this.banco.rollbackTransaction();
					} catch (Exception e1) {}
	            	System.out.println("RESUMO NAO ENCONTRADO NO CADASTRO. BUSCA NAO REALIZADA");
					CSIDebug.println(e);

	                             
				} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
				 	try {
						this.banco.rollbackTransaction();
					} catch (Exception e1) {}
					CSIDebug.println("NAO HA TRANSACAO EM ANDAMENTO");
					CSIDebug.println(e);

					return;
	                 
				} catch (Exception e) {
				 	try {
						this.banco.rollbackTransaction();
					} catch (Exception e1) {}
					CSIDebug.println("ERRO!");
					CSIDebug.println(e);

				}   
			}
	}
	/**
	 * Lists mercadologico summaries across date, store and mercadologico ranges, down to
	 * nivelQuebra. All seven arguments are forwarded unchanged on every iteration, so repeated
	 * runs exercise the same query.
	 */
	public void buscaResumosMercadologicosAteNivel(Data dataInicio, Data dataFim, String lojaInicio,
												   String lojaFim, String mercInicio, String mercFim,int nivelQuebra) {
		for (int i=0;i<this.iteracoes;i++){
	           try {
					CSIDebug.println("ThreadCADResumo: iniciando tr atualizacao...");		   
	                // List query, so the transaction is opened with 6.
	                this.banco.beginTransaction(6);
					CSIDebug.println("...ok!");		   

	                CSIDebug.println("TesteThreadResumo: antes do busca()");
	                // The result is logged element by element as Resumo. A ClassCastException from
	                // an unexpected element rolls back through the generic catch.
	                List resumo = this.resumos.buscaResumosMercadologicosAteNivel(dataInicio, dataFim, lojaInicio, lojaFim, mercInicio, mercFim,nivelQuebra);
	                Resumo res=null;
					CSIDebug.println("NUMERO DE RESUMOS ENCONTRADOS:" + resumo.size());
	                for (int f=0;f<resumo.size();f++){
	                	res = (Resumo)resumo.get(f);
						CSIDebug.println("BUSCA DE RESUMO " + res.getChaveString() + " OK");
						CSIDebug.println("Resumo = " + res);
	                }	
	                	                
	                this.banco.commitTransaction();
	               
	               } catch (ExcecaoCADObjetoInexistente e) {
				 	try {
						this.banco.rollbackTransaction();
					} catch (Exception e1) {}
	            	System.out.println("RESUMO NAO ENCONTRADO NO CADASTRO. BUSCA NAO REALIZADA");
					CSIDebug.println(e);

	                             
				} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
				 	try {
						this.banco.rollbackTransaction();
					} catch (Exception e1) {}
					CSIDebug.println("NAO HA TRANSACAO EM ANDAMENTO");
					CSIDebug.println(e);

					return;
	                 
				} catch (Exception e) {
				 	try {
						this.banco.rollbackTransaction();
					} catch (Exception e1) {}
					CSIDebug.println("ERRO!");
					CSIDebug.println(e);

				}   
			}
	}

	/**
	 * Lists mercadologico summaries for a single mercadologico code rather than a range. It
	 * forwards to the singular buscaResumosMercadologicoNoPeriodo of CADResumos.
	 */
	public void buscaResumosMercadologicosNoPeriodo(Data dataInicio, Data dataFim, String lojaInicio, String lojaFim, String merc) {
		for (int i=0;i<this.iteracoes;i++){
	           try {
					CSIDebug.println("ThreadCADResumo: iniciando tr atualizacao...");		   
	                // List query, opened with 6.
	                this.banco.beginTransaction(6);
					CSIDebug.println("...ok!");		   

	                CSIDebug.println("TesteThreadResumo: antes do busca()");
	                // The merc parameter is passed as the last argument. The other four bound the
	                // date and store ranges.
	                List resumo = this.resumos.buscaResumosMercadologicoNoPeriodo(dataInicio, dataFim, lojaInicio, lojaFim, merc);
	                Resumo res=null;	                
					CSIDebug.println("NUMERO DE RESUMOS ENCONTRADOS:" + resumo.size());
	                for (int f=0;f<resumo.size();f++){
	                	res = (Resumo)resumo.get(f);
						CSIDebug.println("BUSCA DE RESUMO " + res.getChaveString() + " OK");
						CSIDebug.println("Resumo = " + res);
	                }	
	                	                
	                this.banco.commitTransaction();
	               
	               } catch (ExcecaoCADObjetoInexistente e) {
				 	try {
						this.banco.rollbackTransaction();
					} catch (Exception e1) {}
	            	System.out.println("RESUMO NAO ENCONTRADO NO CADASTRO. BUSCA NAO REALIZADA");
					CSIDebug.println(e);

	                             
				} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
				 	try {
						this.banco.rollbackTransaction();
					} catch (Exception e1) {}
					CSIDebug.println("NAO HA TRANSACAO EM ANDAMENTO");
					CSIDebug.println(e);

					return;
	                 
				} catch (Exception e) {
				 	try {
						this.banco.rollbackTransaction();
					} catch (Exception e1) {}
					CSIDebug.println("ERRO!");
					CSIDebug.println(e);

				}   
			}
	}

	/**
	 * Lists summaries at one mercadologico level over the date and store ranges. A miss is
	 * reported through CSIDebug here, while its sibling methods print to standard output.
	 */
	public void buscaResumosNivelMercadologicoNoPeriodo(Data dataInicio, Data dataFim, String lojaInicio, String lojaFim, int nivel) {
		for (int i=0;i<this.iteracoes;i++){
	           try {
					CSIDebug.println("ThreadCADResumo: iniciando tr atualizacao...");		   
	                // List query, opened with 6.
	                this.banco.beginTransaction(6);
					CSIDebug.println("...ok!");		   

	                CSIDebug.println("TesteThreadResumo: antes do busca()");
	                // The nivel parameter is forwarded as given. How levels are numbered is
	                // defined by CADResumos.
	                List resumo = this.resumos.buscaResumosNivelMercadologicoNoPeriodo(dataInicio,dataFim, lojaInicio, lojaFim, nivel );
	                Resumo res=null;
					CSIDebug.println("NUMERO DE RESUMOS ENCONTRADOS:" + resumo.size());
	                for (int f=0;f<resumo.size();f++){
	                	res = (Resumo)resumo.get(f);
						CSIDebug.println("BUSCA DE RESUMO " + res.getChaveString() + " OK");
						CSIDebug.println("Resumo = " + res);
	                }	
	                	                
	                this.banco.commitTransaction();
	               
	               } catch (ExcecaoCADObjetoInexistente e) {
				 	try {
						this.banco.rollbackTransaction();
					} catch (Exception e1) {}
	            	CSIDebug.println("RESUMO NAO ENCONTRADO NO CADASTRO. BUSCA NAO REALIZADA");
					CSIDebug.println(e);

	                             
				} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
				 	try {
						this.banco.rollbackTransaction();
					} catch (Exception e1) {}
					CSIDebug.println("NAO HA TRANSACAO EM ANDAMENTO");
					CSIDebug.println(e);

					return;
	                 
				} catch (Exception e) {
				 	try {
						this.banco.rollbackTransaction();
					} catch (Exception e1) {}
					CSIDebug.println("ERRO!");
					CSIDebug.println(e);

				}   
			}
	}

	/**
	 * Queries receipts summaries with fixed arguments. The dates run from one day before to one
	 * day after new Data(), and the store bounds are the literals Loja001 and loja0016, passed
	 * verbatim.
	 */
	public void buscaResumosRecebimentosNoPeriodo(String cod) {
		for (int i=0;i<this.iteracoes;i++){
	           try {
					CSIDebug.println("ThreadCADResumo: iniciando tr atualizacao...");		   
	                // List query, opened with 6.
	                this.banco.beginTransaction(6);
					CSIDebug.println("...ok!");		   

	                CSIDebug.println("TesteThreadResumo: antes do busca()");
	                // The date bounds are rebuilt from new Data() on every pass, so a long run
	                // follows whatever new Data() yields at each moment.
	                List resumo = this.resumos.buscaResumosRecebimentosNoPeriodo(new Data().subtraiDias(1), 
	                        																				new Data().somaDias(1),
	                        																				"Loja001",
	                        																				"loja0016"); 
	                
	                Resumo res=null;
					CSIDebug.println("NUMERO DE RESUMOS ENCONTRADOS:" + resumo.size());
	                for (int f=0;f<resumo.size();f++){
	                	res = (Resumo)resumo.get(f);
						CSIDebug.println("BUSCA DE RESUMO " + res.getChaveString() + " OK");
						CSIDebug.println("Resumo = " + res);
	                }	
	                	                
	                // Committed after logging, whether the list held elements or was empty.
	                this.banco.commitTransaction();
	               
	               } catch (ExcecaoCADObjetoInexistente e) {
				 	try {
						this.banco.rollbackTransaction();
					} catch (Exception e1) {}
	            	System.out.println("RESUMO NAO ENCONTRADO NO CADASTRO. BUSCA NAO REALIZADA");
					CSIDebug.println(e);

	                             
				} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
				 	try {
						this.banco.rollbackTransaction();
					} catch (Exception e1) {}
					CSIDebug.println("NAO HA TRANSACAO EM ANDAMENTO");
					CSIDebug.println(e);

					return;
	                 
				} catch (Exception e) {
				 	try {
						this.banco.rollbackTransaction();
					} catch (Exception e1) {}
					CSIDebug.println("ERRO!");
					CSIDebug.println(e);

				}   
			}
	}
	
	/**
	 * Calls buscaDemonstGeralVendasNaData with fixed arguments: the date from new Data(), store
	 * bounds Loja0 and Loja1, mercadologico bounds mercadologico1 and mercadologico3, and the
	 * integers 3 and 2. The meaning of those two integers is defined in CADResumos.
	 */
	public void buscaResumosVendaMercadologico(String cod) {
		for (int i=0;i<this.iteracoes;i++){
	           try {
					CSIDebug.println("ThreadCADResumo: iniciando tr atualizacao...");		   
	                // List query, opened with 6.
	                this.banco.beginTransaction(6);
					CSIDebug.println("...ok!");		   

	                CSIDebug.println("TesteThreadResumo: antes do busca()");
	                List resumo = this.resumos.buscaDemonstGeralVendasNaData(
					        new Data(),
							"Loja0", "Loja1", "mercadologico1", "mercadologico3", 3, 2);
	                
	                ResumoVendasMercadologico res=null;
					CSIDebug.println("NUMERO DE RESUMOS ENCONTRADOS:" + resumo.size());
	                for (int f=0;f<resumo.size();f++){
	                	// The cast targets ResumoVendasMercadologico rather than Resumo, so the
	                	// level and the mercadologico can be logged. An element of another summary
	                	// type throws ClassCastException, which rolls back the iteration.
	                	res = (ResumoVendasMercadologico)resumo.get(f);
						CSIDebug.println("BUSCA DE RESUMO " + res.getChaveString() + " OK");
						CSIDebug.println("nivel=" + res.getNivelMercadologico());
						CSIDebug.println("mercadologico=" + res.getMercadologico());
						CSIDebug.println("Resumo = " + res);
	                }	
	                	                
	                this.banco.commitTransaction();
	               
	               } catch (ExcecaoCADObjetoInexistente e) {
				 	try {
						this.banco.rollbackTransaction();
					} catch (Exception e1) {}
	            	System.out.println("RESUMO NAO ENCONTRADO NO CADASTRO. BUSCA NAO REALIZADA");
					CSIDebug.println(e);

	                             
				} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
				 	try {
						this.banco.rollbackTransaction();
					} catch (Exception e1) {}
					CSIDebug.println("NAO HA TRANSACAO EM ANDAMENTO");
					CSIDebug.println(e);

					return;
	                 
				} catch (Exception e) {
				 	try {
						this.banco.rollbackTransaction();
					} catch (Exception e1) {}
					CSIDebug.println("ERRO!");
					CSIDebug.println(e);

				}   
			}
	}
	
	
	
	
	
	/**
	 * Runs the synthetic product-sales query for the date from new Data(), stores loja0 to loja3
	 * and a fixed CodGeral. Building the CodGeral can throw checked exceptions, and the generic
	 * catch treats those like any other failure.
	 */
	public void buscaResumosVendaProdutos(String cod) {
		for (int i=0;i<this.iteracoes;i++){
	           try {
					CSIDebug.println("ThreadCADResumo: iniciando tr atualizacao...");		   
	                // List query, opened with 6.
	                this.banco.beginTransaction(6);
					CSIDebug.println("...ok!");		   

	                CSIDebug.println("TesteThreadResumo: antes do busca()");
	                // The product code is rebuilt on every pass inside the transaction, so a
	                // rejected code rolls back each iteration separately.
	                List resumo = this.resumos.buscaSinteticoVendasProduto(new Data(), 
															"loja0", "loja3", 
															new CodGeral("1234567890"));
	                Resumo res=null;
					CSIDebug.println("NUMERO DE RESUMOS ENCONTRADOS:" + resumo.size());
	                for (int f=0;f<resumo.size();f++){
	                	res = (Resumo)resumo.get(f);
						CSIDebug.println("BUSCA DE RESUMO " + res.getChaveString() + " OK");
						CSIDebug.println("Resumo = " + res);
	                }	
	                	                
	                this.banco.commitTransaction();
	               
	               } catch (ExcecaoCADObjetoInexistente e) {
				 	try {
						this.banco.rollbackTransaction();
					} catch (Exception e1) {}
	            	System.out.println("RESUMO NAO ENCONTRADO NO CADASTRO. BUSCA NAO REALIZADA");
					CSIDebug.println(e);

	                             
				} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
				 	try {
						this.banco.rollbackTransaction();
					} catch (Exception e1) {}
					CSIDebug.println("NAO HA TRANSACAO EM ANDAMENTO");
					CSIDebug.println(e);

					return;
	                 
				} catch (Exception e) {
				 	try {
						this.banco.rollbackTransaction();
					} catch (Exception e1) {}
					CSIDebug.println("ERRO!");
					CSIDebug.println(e);

				}   
			}
	}
	
	
	
	
	
	/**
	 * Lists hourly-band sales from one day before to one day after new Data() for stores loja0 to
	 * loja4, passing false as the final argument.
	 */
	public void buscaVendaFaixaHoraria(String cod) {
		for (int i=0;i<this.iteracoes;i++){
	           try {
					CSIDebug.println("ThreadCADResumo: iniciando tr atualizacao...");		   
	                // List query, opened with 6.
	                this.banco.beginTransaction(6);
					CSIDebug.println("...ok!");		   

	                ChaveResumo chave = new ChaveResumo(1,
	                        new VigenciaDiaria(new Data()), "0", "1");
					
	                CSIDebug.println("TesteThreadResumo: antes do busca()");
	                List resumo = this.resumos.buscaVendasFaixaHoraria(new Data().subtraiDias(1),
	                        new Data().somaDias(1),
	                        "loja0", 
	                        "loja4", false);
	                
	                Resumo res=null;
					CSIDebug.println("NUMERO DE RESUMOS ENCONTRADOS:" + resumo.size());
	                for (int f=0;f<resumo.size();f++){
	                	res = (Resumo)resumo.get(f);
						CSIDebug.println("BUSCA DE RESUMO " + res.getChaveString() + " OK");
						CSIDebug.println("Resumo = " + res);
	                }	
	                	                
	                // The commit follows the logging loop and runs for empty results as well.
	                this.banco.commitTransaction();
	               
	               } catch (ExcecaoCADObjetoInexistente e) {
				 	try {
						this.banco.rollbackTransaction();
					} catch (Exception e1) {}
	            	System.out.println("RESUMO NAO ENCONTRADO NO CADASTRO. BUSCA NAO REALIZADA");
					CSIDebug.println(e);

	                             
				} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
				 	try {
						this.banco.rollbackTransaction();
					} catch (Exception e1) {}
					CSIDebug.println("NAO HA TRANSACAO EM ANDAMENTO");
					CSIDebug.println(e);

					return;
	                 
				} catch (Exception e) {
				 	try {
						this.banco.rollbackTransaction();
					} catch (Exception e1) {}
					CSIDebug.println("ERRO!");
					CSIDebug.println(e);

				}   
			}
	}
	
	
	/**
	 * Returns the identifier that resumos.consultaIdentificador gives for tipo and loja, wrapped
	 * in one transaction. A failed lookup is logged and the transaction still commits. A failure
	 * in begin or commit is swallowed, so a null return covers every failure path.
	 */
	public String consultaIdentificador(int tipo, String loja) {

        String codMerc = null;
        
        try {
            
            // If this begin throws, control goes straight to the empty outer catch, and codMerc
            // stays null.
            this.banco.beginTransaction(7);

            try {

                codMerc = this.resumos.consultaIdentificador(tipo, loja);

                CSIDebug.println("ThreadCADResumos -> Valor do identificador: " + codMerc, 18 );

            } catch (Exception e) {
                // The second argument to CSIDebug.println is forwarded as given, and its effect
                // lies inside CSIDebug.
                CSIDebug.println( e, 20 );
                CSIDebug.println("ERRO: consultaIdentificador RESUMOS: " + e, 18 );
            }
                    
            // The commit runs whether or not the lookup succeeded, because the inner catch absorbs
            // lookup errors.
            this.banco.commitTransaction();
        }catch (Exception e) { }

        // This is null unless the lookup returned a value and the commit did not throw before this
        // line.
        return codMerc;
    }
	
	
	
	
    /**
     * Same transaction wrapper as consultaIdentificador, but it calls resumos.getIdentificador. It
     * returns null on any failure, and a failed call is still followed by a commit.
     */
    public String getIdentificador(int tipo, String loja) {

        String codMerc = null;
       
        try {
            
            // A null banco, for example after construction failed in run(), throws here. The empty
            // outer catch absorbs it, and the method returns null.
            this.banco.beginTransaction(7);
            
            try {

                codMerc = this.resumos.getIdentificador(tipo, loja);

                CSIDebug.println("ThreadCADResumos -> Valor do identificador: " + codMerc);

            } catch (Exception e) {
                // Lookup errors go to standard output, and the method then commits and returns the
                // null it started with.
                System.out.println("ERRO: getIdentificador RESUMOS: " + e);
            }
                    
            this.banco.commitTransaction();
        }catch (Exception e) { }
        
        return codMerc;
    }

	/**
	 * Inserts one hourly-band sales summary per iteration for a one-hour band starting at a fresh
	 * Hora, with fixed clients and sales value. An existing record is reported, and its iteration
	 * still commits and is counted.
	 */
	public void inclui(String nome) {
	    
		Resumo resumo=null;
		CSIDebug.println("########################################");		
		CSIDebug.println("Inicio do teste de ResumoVendasFaixaHoraria");		
		CSIDebug.println("########################################");		
		CSIDebug.println("Vou criar resumo...");
		try {
		    
            VigenciaDiaria vigDiaria=new VigenciaDiaria(new Data());			
            String loja="Loja01";
            
            Hora horaInicio = new Hora();
            
            Hora horaFim = null;
            // The end of the band is one hour past the start. If FaixaHoraria rejects the pair,
            // the outer catch prints the stack trace and no iteration runs.
            horaFim = horaInicio.somaHoras(1);
            
            FaixaHoraria fh= new FaixaHoraria(horaInicio, horaFim );
            String pdv= (new String("0001"));
            int qtdeClientes=10;
            CSIBigDecimal valorVendas = new CSIBigDecimal("1005",1);
            
            for (int i=0;i<this.iteracoes;i++){
               try {
                // The transaction is opened before the summary is built, so a constructor failure
                // is rolled back by the generic catch.
                this.banco.beginTransaction(7);
				try {
	        		 // The constructor receives Loja01 plus i, so i=0 gives Loja010, and
	        		 // setLoja(nome) is then applied before insertion, as in atualiza.
	        		 resumo = new ResumoVendasFaixaHoraria(vigDiaria, loja+(i),fh,pdv,valorVendas,qtdeClientes );
	        		 resumo.setLoja(nome);
	                 this.resumos.inclui(resumo);
				} catch (ExcecaoCADObjetoJaExistente e) {
					// A duplicate is not treated as an error: the message prints, and the
					// transaction is committed and counted without inserting.
					System.out.println("RESUMO ENCONTRADO NO CADASTRO. INCLUSAO NAO REALIZADA");
				}
                 this.banco.commitTransaction();
                 ThreadCADResumo.contador++;
                 System.out.println("INCLUSAO DE RESUMO " + ThreadCADResumo.contador + " OK -> " + Thread.currentThread());
               } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			 	try {
					this.banco.rollbackTransaction();
				} catch (Exception e1) {}
				CSIDebug.println("NAO HA TRANSACAO EM ANDAMENTO");
				CSIDebug.println(e);

			 	// A lost transaction ends the method, so the remaining inserts are not attempted.
			 	return;
                 
			} catch (Exception e) {
			 	try {
					// Other failures roll back this iteration only, and the loop moves on.
					this.banco.rollbackTransaction();
				} catch (Exception e1) {}
				CSIDebug.println(e);

			}
			
            }
            
            }catch (com.fensaro.info.consultas.ExcecaoFaixaHorariaInvalida e) {
				e.printStackTrace();
			}
	}
	

	/**
	 * Insert loop identical to inclui(String) except that the band starts at the caller's
	 * horaInicio. A null start throws NullPointerException at somaHoras, which is not caught here.
	 */
	public void inclui(String nome, Hora horaInicio) {
	    
		Resumo resumo=null;
		CSIDebug.println("########################################");		
		CSIDebug.println("Inicio do teste de ResumoVendasFaixaHoraria");		
		CSIDebug.println("########################################");		
		CSIDebug.println("Vou criar resumo...");
		try {
		    
            VigenciaDiaria vigDiaria=new VigenciaDiaria(new Data());			
            String loja="Loja01";
            
            
            
            Hora horaFim = null;
            // One hour is added to the caller's start to close the band.
            horaFim = horaInicio.somaHoras(1);
            
            FaixaHoraria fh= new FaixaHoraria(horaInicio, horaFim );
            String pdv= (new String("0001"));
            int qtdeClientes=10;
            CSIBigDecimal valorVendas = new CSIBigDecimal("1005",1);
            
            for (int i=0;i<this.iteracoes;i++){
               try {
                // Each insert runs in its own transaction, so earlier committed inserts survive a
                // later failure.
                this.banco.beginTransaction(7);
				try {
	        		 resumo = new ResumoVendasFaixaHoraria(vigDiaria, loja+(i),fh,pdv,valorVendas,qtdeClientes );
	        		 resumo.setLoja(nome);
	                 // An already-stored record leads to the catch below, then to commit and
	                 // count, as in inclui(String).
	                 this.resumos.inclui(resumo);
				} catch (ExcecaoCADObjetoJaExistente e) {
					System.out.println("RESUMO ENCONTRADO NO CADASTRO. INCLUSAO NAO REALIZADA");
				}
                 this.banco.commitTransaction();
                 ThreadCADResumo.contador++;
                 System.out.println("INCLUSAO DE RESUMO " + ThreadCADResumo.contador + " OK -> " + Thread.currentThread());
               } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			 	try {
					this.banco.rollbackTransaction();
				} catch (Exception e1) {}
				CSIDebug.println("NAO HA TRANSACAO EM ANDAMENTO");
				CSIDebug.println(e);

			 	return;
                 
			} catch (Exception e) {
			 	try {
					this.banco.rollbackTransaction();
				} catch (Exception e1) {}
				CSIDebug.println(e);

			}
			
            }
            
            }catch (com.fensaro.info.consultas.ExcecaoFaixaHorariaInvalida e) {
				e.printStackTrace();
			}
	 } 
	
	
	/**
	 * Inserts a single closing-day summary with daily validity for store loja. Unlike the other
	 * insert methods it does not repeat over iteracoes, and it fills only slot 0 of the
	 * ten-element array.
	 */
	public void incluiResumoFechamentoDiaNoPeriodo() {

		CSIDebug.println("Inicio do teste de ResumoVendasProduto");
		CSIDebug.println("#########################################");
		
		ResumoFechamentoDia [] resFechamentoDia = new ResumoFechamentoDia[10];
		Vigencia vigencia = null;
		DadosFiscais dadosFiscais = new DadosFiscais() ;
		TotalDia totalDia = null;
		CSIDebug.println("Vou criar ResumosFechameentoDia...");

		
		
		
		vigencia = new VigenciaDiaria(new Data());
		String loja = "loja";
		dadosFiscais = new DadosFiscais();
		totalDia = new TotalDia();
		
		try {
			new CodigoInterno(11,"111");
		} catch (Exception e) {}
		 
		CSIBigDecimal fundoTroco = new CSIBigDecimal("10.8",2);
		int totalClientes = 8;
		String componente = "componente";
		try {

			CSIDebug.println("Resumo com vigencia diaria:");
			// If the constructor throws, the transaction below is never opened. The exception is
			// reported by one of the typed catches at the end of the method.
			resFechamentoDia[0] = new ResumoFechamentoDia(vigencia, loja, dadosFiscais, totalDia, fundoTroco, totalClientes,componente);
			try {
                // A single transaction wraps the one insert, and its handling matches the looping
                // methods.
                this.banco.beginTransaction(7);
				try {
					this.resumos.inclui(resFechamentoDia[0]);
				} catch (ExcecaoCADObjetoJaExistente e) {
					System.out.println("RESUMO ENCONTRADO NO CADASTRO. INCLUSAO NAO REALIZADA");
				}
                 this.banco.commitTransaction();
                 ThreadCADResumo.contador++;
                 System.out.println("INCLUSAO DE RESUMO " + ThreadCADResumo.contador + " OK -> " + Thread.currentThread());
             } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			 	try {
					this.banco.rollbackTransaction();
				} catch (Exception e1) {}
				CSIDebug.println("NAO HA TRANSACAO EM ANDAMENTO");
				CSIDebug.println(e);

			 	// A lost transaction returns immediately. There is nothing further to skip, since
			 	// only one insert exists.
			 	return;
                 
			} catch (Exception e) {
			 	try {
					this.banco.rollbackTransaction();
				} catch (Exception e1) {}
				CSIDebug.println(e);

			}


		} catch (ExcecaoDadosFiscaisInvalido e1) {
			// These catches receive only constructor failures. Every exception after the
			// constructor is caught by the inner try, so no rollback is needed here.
			CSIDebug.println("Problema na criacao de fh -> Dados Fiscais invalidos");
		}  catch (ExcecaoStringInvalido e) {
			CSIDebug.println("Problema na criacao de fh");
		} catch (ExcecaoDataInvalida e) {
			CSIDebug.println("Problema na criacao de fh - Dado Invalido");
		} catch (ExcecaoCodigoInvalido e) {
			CSIDebug.println("Problema na criacao de fh - codigo invalido");
		} catch (ExcecaoVigenciaInvalida e) {
			CSIDebug.println("Problema na criacao de fh");
		}
	}	
	




	/**
	 * Builds one receipts summary and logs its fields and key parts as a construction check. It
	 * then inserts iteracoes further summaries whose store and payment-form strings carry the
	 * iteration index.
	 */
	public void incluiResumoRecebimento(String nome) {
		CSIDebug.println("Inicio do teste de ResumoRecebimentos");
		CSIDebug.println("#########################################");
	
		
		CSIDebug.println("Vou criar Resumo");
		
		VigenciaDiaria vigencia = new VigenciaDiaria(new Data());
		String loja = new String("Loja001");
        String formaRecebimento="Cheque";
		int qtdeClientes=10;
		CSIBigDecimal totalAPrazo = new CSIBigDecimal("1006",1);
		CSIBigDecimal valorRecebimentos = new CSIBigDecimal("905",1);

		try {
            
            // This first instance is only printed. The loop builds a new summary before each
            // insert and stores it in the same variable.
            ResumoRecebimentos resRecebimentos = new ResumoRecebimentos(vigencia,
                                                                        loja,
                                                                        formaRecebimento,
                                                                        valorRecebimentos,
                                                                        qtdeClientes,
                                                                        totalAPrazo);
			CSIDebug.println("O Resumo que criei foi:");
			CSIDebug.println("Tipo: " + resRecebimentos.getTipo());
			// Key parts are read by casting getChave() to ChaveResumo and the validity to
			// VigenciaDiaria. A different runtime type throws ClassCastException, which ends the
			// method through the outer catch.
			CSIDebug.println("(Chave) Tipo: " + ((ChaveResumo)resRecebimentos.getChave()).getTipo());
			CSIDebug.println("(Chave) Vigencia: " + ((VigenciaDiaria)((ChaveResumo)resRecebimentos.getChave()).getVigencia()).getData().dataToString());
			CSIDebug.println("(Chave) loja: " + ((ChaveResumo)resRecebimentos.getChave()).getLoja());
			CSIDebug.println("(Chave) Restante: " + ((ChaveResumo)resRecebimentos.getChave()).getResto());
			CSIDebug.println("Vigencia: " + ((VigenciaDiaria)resRecebimentos.getVigencia()).getData().dataToString());
			CSIDebug.println("Loja: " + resRecebimentos.getLoja());
			CSIDebug.println("FormaRecebimento: " + resRecebimentos.getFormaRecebimento());
			CSIDebug.println("QtdeClientes: " + resRecebimentos.getQtdeClientes());
			CSIDebug.println("TotalAPrazo: " + resRecebimentos.getTotalAPrazo());
			CSIDebug.println("ValorRecebimentos: " + resRecebimentos.getValorRecebimentos());
			
            for (int i=0;i<this.iteracoes;i++){
	           try {
	                this.banco.beginTransaction(7);
					try {
		        		 // The index is appended to both strings, so i=2 gives store Loja0012 and
		        		 // payment form Cheque2. The numeric values are identical on every pass.
		        		 resRecebimentos = new ResumoRecebimentos(vigencia, 
		                         loja+(i), 
		                         formaRecebimento+(i), 
		                         valorRecebimentos, 
		                         qtdeClientes,
		                         totalAPrazo);
		                 this.resumos.inclui(resRecebimentos);
					} catch (ExcecaoCADObjetoJaExistente e) {
						System.out.println("RESUMO ENCONTRADO NO CADASTRO. INCLUSAO NAO REALIZADA");
					}
	                 // A duplicate caught above still reaches this commit and is counted.
	                 this.banco.commitTransaction();
	                 ThreadCADResumo.contador++;
	                 System.out.println("INCLUSAO DE RESUMO " + ThreadCADResumo.contador + " OK -> " + Thread.currentThread());
	               } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
				 	try {
						this.banco.rollbackTransaction();
					} catch (Exception e1) {}
					CSIDebug.println("NAO HA TRANSACAO EM ANDAMENTO");
					CSIDebug.println(e);

				 	// A lost transaction ends the method, so no further receipts are inserted.
				 	return;
	                 
				} catch (Exception e) {
				 	try {
						this.banco.rollbackTransaction();
					} catch (Exception e1) {}
					CSIDebug.println(e);

				}
				
	            }
	                
            }
            
            catch (Exception e) {
				// Reached only by failures before the loop, such as in the first constructor or
				// the field logging. Exceptions inside the loop are handled per iteration.
				CSIDebug.println(e);
			}
	}

	
	/**
	 * Inserts mercadologico sales summaries over three nested loops. g sets the store suffix
	 * (Loja0 to Loja9), f repeats the inner run ten times without changing any value, and i gives
	 * the level 1+i. With iteracoes=3 that makes 10*10*3 = 300 insert attempts, and every pass
	 * with f>0 resends the arguments of the f=0 pass.
	 */
	public void incluiResumoVendasMercadologico(String nome) {
		CSIDebug.println("Inicio do teste de ResumoVendasMercadologico");
		CSIDebug.println("#########################################");
	
		
		CSIDebug.println("Vou criar Resumo");
		
		VigenciaDiaria vigencia = new VigenciaDiaria(new Data());
		String loja="Loja";
        CSIBigDecimal impostoSaida = new CSIBigDecimal("1.5",1);
		int nivelMercadologico=1;
		int qtdeClientes=15;
		CSIBigDecimal quantidade = new CSIBigDecimal("3.0",1);
		CSIBigDecimal valorCusto = new CSIBigDecimal("2.5",1);
		CSIBigDecimal valorVendas = new CSIBigDecimal("3.5",1);
        CSIBigDecimal margemLiquida = new CSIBigDecimal("4.1",1);

            // The two outer for statements have no braces. Each governs only the statement beneath
            // it, so the entire i loop is the body of f, and f's loop is the body of g.
            for(int g=0;g<10;g++)
            for(int f=0;f<10;f++)
            for (int i=0;i<this.iteracoes;i++){
	           try {
	                // Each of the 300 attempts in the example gets its own transaction.
	                this.banco.beginTransaction(7);
					try {
		        		 // The level is nivelMercadologico+i, so i=0, 1, 2 give levels 1, 2, 3.
		        		 // The mercadologico code is the same literal on every pass.
		        		 ResumoVendasMercadologico resVendasMercadologico = new ResumoVendasMercadologico(
		        		                                                    loja+(g), 
		        		                                                    vigencia, 
		        		                                                    "mercadologico1.1",
		        		                                                    nivelMercadologico+i,
		                                                                    qtdeClientes,
		                                                                    quantidade,
		                                                                    valorVendas,
		                                                                    valorCusto,
		                                                                    impostoSaida  );
		                 this.resumos.inclui(resVendasMercadologico);
					} catch (ExcecaoCADObjetoJaExistente e) {
						System.out.println("RESUMO ENCONTRADO NO CADASTRO. INCLUSAO NAO REALIZADA");
					}
	                 // A duplicate insert still commits and increments contador.
	                 this.banco.commitTransaction();
	                 ThreadCADResumo.contador++;
	                 System.out.println("INCLUSAO DE RESUMO " + ThreadCADResumo.contador + " OK -> " + Thread.currentThread());
	               } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
				 	try {
						this.banco.rollbackTransaction();
					} catch (Exception e1) {}
					CSIDebug.println("NAO HA TRANSACAO EM ANDAMENTO");
					CSIDebug.println(e);

				 	// break leaves only the innermost i loop. The f and g loops continue and open
				 	// new transactions, whereas the other methods return on this exception.
				 	break;
	                 
				} catch (Exception e) {
				 	try {
						this.banco.rollbackTransaction();
					} catch (Exception e1) {}
					// Other failures roll back this attempt, and the innermost loop continues.
					CSIDebug.println(e);

				}
				
	            }
	}

	
	
		
	/**
	 * Builds product sales summaries with four validity kinds for stores loja0 to loja3, but each
	 * pass inserts only one of them. Pass i inserts slot i: loja0 gets the daily summary, loja1
	 * the weekly, loja2 the monthly and loja3 the yearly. The loop runs four times regardless of
	 * iteracoes.
	 */
	public void incluiResumoVendasProdutos(String nome) {
		CSIDebug.println("Inicio do teste de ResumoVendasProduto");
		CSIDebug.println("#########################################");
		
		ResumoVendasProduto [] ResVendasProduto = new ResumoVendasProduto[4];
         

		VigenciaDiaria vigDiaria = null;
		VigenciaSemanal vigSemanal = null;
		VigenciaMensal vigMensal = null;
		VigenciaAnual vigAnual = null;
		
		CodGeral	codProduto=null;		
		CSIDebug.println("Vou criar Resumos...");

		
		// Validities are built in order. An exception leaves the failing one and every later one
		// null, and those nulls are passed to the constructors below.
		try {
            vigDiaria = new VigenciaDiaria(new Data());
            // The weekly, monthly and yearly validities use fixed calendar values rather than new
            // Data().
            vigSemanal = new VigenciaSemanal(new Data(9,4,2000), new Data(15,4,2000));
            vigMensal = new VigenciaMensal(2000,4);
            vigAnual = new VigenciaAnual(2000);
		} catch (ExcecaoMesInvalido e1) {
			e1.printStackTrace();
		} catch (ExcecaoDiaInvalido e1) {
			e1.printStackTrace();
		} catch (ExcecaoAnoInvalido e1) {
			e1.printStackTrace();
		}
        String loja="loja";
        String mercadologico="mercadologico001";
		try {
			// If the code is rejected, codProduto stays null and is passed on as is.
			codProduto = new CodGeral("1234567890");
		} catch (com.fensaro.info.identificacoes.ExcecaoCodigoInvalido e1) {
			e1.printStackTrace();
		} catch (ExcecaoDigitoInvalido e1) {
			e1.printStackTrace();
		}
		// The client count is a CSIBigDecimal here, unlike the int used by the other summary types
		// in this class.
		CSIBigDecimal qtdeClientes = new CSIBigDecimal("6");
		CSIBigDecimal valorVendas = new CSIBigDecimal("108",1);
		CSIBigDecimal valorCusto = new CSIBigDecimal("53",1);
		CSIBigDecimal impostoSaida = new CSIBigDecimal("23",1);
		

		try {
            // All four slots are rebuilt on every pass with store loja+i, so the array always
            // holds the four validity variants for the current store.
            for(int i=0;i<4;i++) {
                CSIDebug.println("Resumo com vigencia diaria:");
                ResVendasProduto[0] = new ResumoVendasProduto(loja+i,
                												vigDiaria,
                												mercadologico,
                												codProduto,
                												qtdeClientes,
                												valorVendas,
                												valorCusto,
                												impostoSaida);
                CSIDebug.println("################################################################");
                CSIDebug.println("Resumo com vigencia semanal:");
                ResVendasProduto[1] = new ResumoVendasProduto(loja+i,
                												vigSemanal,
                												mercadologico,
                												codProduto,
                												qtdeClientes,
                												valorVendas,
                												valorCusto,
                												impostoSaida);
                ResVendasProduto[2] = new ResumoVendasProduto(loja+i,
                												vigMensal,
                												mercadologico,
                												codProduto,
                												qtdeClientes,
                												valorVendas,
                												valorCusto,
                												impostoSaida);
				CSIDebug.println("################################################################");
				CSIDebug.println("Resumo com vigencia anual:");
                ResVendasProduto[3] = new ResumoVendasProduto(loja+i,
                												vigAnual,
                												mercadologico,
                												codProduto,
                												qtdeClientes,
                												valorVendas,
                												valorCusto,
                												impostoSaida);
                try {
					this.banco.beginTransaction(7);
					try {
						// Index i selects the slot, so only one of the four summaries built in
						// this pass is inserted.
						this.resumos.inclui(ResVendasProduto[i]);
					} catch (ExcecaoCADObjetoJaExistente e) {
						System.out.println("RESUMO ENCONTRADO NO CADASTRO. INCLUSAO NAO REALIZADA");
					}
                 // Committed and counted even when the insert was skipped as already existing.
                 this.banco.commitTransaction();
                 ThreadCADResumo.contador++;
                 System.out.println("INCLUSAO DE RESUMO " + ThreadCADResumo.contador + " OK -> " + Thread.currentThread());
             } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			 	try {
					this.banco.rollbackTransaction();
				} catch (Exception e1) {}
				CSIDebug.println("NAO HA TRANSACAO EM ANDAMENTO");
				CSIDebug.println(e);

			 	// A lost transaction returns, skipping the remaining passes.
			 	return;
                 
			} catch (Exception e) {
			 	try {
					this.banco.rollbackTransaction();
				} catch (Exception e1) {}
				CSIDebug.println(e);

			}
            }              
		} catch (Exception e) {
			// This catch encloses the whole loop, so a constructor failure here ends every
			// remaining pass.
			CSIDebug.println(e);
		}
	}

	/**
	 * Thread entry point. It builds banco and resumos, requests identifiers for a
	 * performance-operator summary and a fiscal-map summary of loja01, and runs
	 * consultaIdentificador with type 9. It then halts the JVM with System.exit(1), which also
	 * stops every other ThreadCADResumo.
	 */
	public void run() {
		try {	
			
			
			
			// If construction fails, only the message is printed and execution continues with null
			// fields. getIdentificador then fails inside its own catch and returns null.
			this.banco = new CADBancoResumo();
			this.resumos= new CADResumos(this.banco);

            
		} catch (Exception e) {
		    
			System.out.println("VAROU RESUMOS!");
		}

		try{
            CSIDebug.println("----------------   INICANDO O TESTE DO IDENTIFICADOR --------",
                    18);
		
		    String id1 = null;
            VigenciaDiaria vigencia = new VigenciaDiaria(new Data());
		    // The address and the CGC are needed only by the ResumoMapaResumoECF constructor.
		    Endereco endLoja = new Endereco(10, "endloja", "Recife", "PE", "53030");
		    
		    CSIDebug.println("TesteResumo -> run -> Antes de criar o CGC", 18);
		    // A CGC that fails validation throws here. The catch at the end logs it and skips
		    // every identifier request.
		    CGC cgc = new CGC("969452930001", "59");
		    
		    CSIDebug.println("TesteResumo -> run -> Depois de criar o CGC");
            String loja = null;
		    
		    Resumo resumo = null;
		    // Only the type and store of each summary are used, forming the pair passed to
		    // getIdentificador. The summary itself is never stored.
		    resumo = new ResumoPerformanceOperador("loja01", vigencia, new ChaveString("0"));      
            int tipo = resumo.getTipo();
            loja = resumo.getLoja();
		    id1 = this.getIdentificador(tipo, loja);         
		    CSIDebug.println("Valor do identificador para resumo de Tipo:"+tipo+" endLoja: "+ loja+" -> " + id1, 
		            18);
		    resumo = new ResumoMapaResumoECF(vigencia, "loja01", 1L, new Data() , endLoja, cgc); 
            tipo = resumo.getTipo();
            loja = resumo.getLoja();
		    id1 = this.getIdentificador(tipo, loja);         
		    CSIDebug.println("Valor do identificador para resumo de Tipo:"+tipo+" endLoja: "+loja+" -> " + id1, 
		            18);
		    
		    // The returned identifier is discarded. Any output comes from consultaIdentificador's
		    // own logging.
		    this.consultaIdentificador(9, "loja01"); 
		    CSIDebug.println("ThreadCadResumos -> run -> Resultado da consulta: "+id1, 18);
	       
		}catch (Exception e) {
		    CSIDebug.println(e);
		}    
        
        // System.exit ends the process with status 1 whether or not the steps above succeeded, so
        // code placed after this call never runs.
        System.exit(1);
		
		
		
	}

	
	/**
	 * Calls getIdentificador for a fixed sequence of (type, store) pairs, each in its own
	 * transaction, and logs every result. Pairs recur, such as the fiscal-map summary of loja01
	 * three times in a row and again later, so the log shows successive answers for the same pair
	 * beside those for loja02, loja03 and loja04. The first exception stops the sequence and is
	 * logged once.
	 */
	public void testeIdentificadores() {
		    
		    
		try{
		    
		    String id1 = null;
            VigenciaDiaria vigencia = new VigenciaDiaria(new Data());
		    Endereco endLoja = new Endereco(10, "endloja", "Recife", "PE", "53030");
		    
		    CSIDebug.println("TesteResumo -> run -> Antes de criar o CGC", 18);
		    CGC cgc = new CGC("969452930001", "59");
		    
		    CSIDebug.println("TesteResumo -> run -> Depois de criar o CGC");
            String loja = null;
		    
		    Resumo resumo = null;
		    resumo = new ResumoPerformanceOperador("loja01", vigencia, new ChaveString("0"));      
            int tipo = resumo.getTipo();
            loja = resumo.getLoja();
		    id1 = this.getIdentificador(tipo, loja);         
		    CSIDebug.println("Valor do identificador para resumo de Tipo:"+tipo+" endLoja: "+ loja+" -> " + id1, 
		            18);
		    // From here the fiscal-map type is requested for loja01 three consecutive times with
		    // identical arguments.
		    resumo = new ResumoMapaResumoECF(vigencia, "loja01", 1L, new Data() , endLoja, cgc); 
            tipo = resumo.getTipo();
            loja = resumo.getLoja();
		    id1 = this.getIdentificador(tipo, loja);
		    
		    CSIDebug.println("Valor do identificador para resumo de Tipo:"+tipo+" endLoja: "+loja+" -> " + id1, 
		            18);
		    resumo = new ResumoMapaResumoECF(vigencia, "loja01", 1L, new Data() , endLoja, cgc); 
            tipo = resumo.getTipo();
            loja = resumo.getLoja();
		    id1 = this.getIdentificador(tipo, loja);         
		    CSIDebug.println("Valor do identificador para resumo de Tipo:"+tipo+" endLoja: "+loja+" -> " + id1, 
		            18);
		    resumo = new ResumoMapaResumoECF(vigencia, "loja01", 1L, new Data() , endLoja, cgc); 
            tipo = resumo.getTipo();
            loja = resumo.getLoja();
		    id1 = this.getIdentificador(tipo, loja);         
		    CSIDebug.println("Valor do identificador para resumo de Tipo:"+tipo+" endLoja: "+loja+" -> " + id1, 
		            18);

		    
		    
		    // The sequence moves to loja02 with the same fiscal-map type, twice in a row.
		    resumo = new ResumoMapaResumoECF(vigencia, "loja02", 1L, new Data() , endLoja, cgc); 
            tipo = resumo.getTipo();
            loja = resumo.getLoja();
		    id1 = this.getIdentificador(tipo, loja);         
		    CSIDebug.println("Valor do identificador para resumo de Tipo:"+tipo+" endLoja: "+loja+" -> " + id1, 
		            18);
		    resumo = new ResumoMapaResumoECF(vigencia, "loja02", 1L, new Data() , endLoja, cgc); 
            tipo = resumo.getTipo();
            loja = resumo.getLoja();
		    id1 = this.getIdentificador(tipo, loja);         
		    CSIDebug.println("Valor do identificador para resumo de Tipo:"+tipo+" endLoja: "+loja+" -> " + id1, 
		            18);
		    resumo = new ResumoMapaResumoECF(vigencia, "loja01", 1L, new Data() , endLoja, cgc); 
            tipo = resumo.getTipo();
            loja = resumo.getLoja();
		    id1 = this.getIdentificador(tipo, loja);         
		    CSIDebug.println("Valor do identificador para resumo de Tipo:"+tipo+" endLoja: "+loja+" -> " + id1, 
		            18);


		    // Switches back to the performance-operator type for loja01 after the run of
		    // fiscal-map calls.
		    resumo = new ResumoPerformanceOperador("loja01", vigencia, new ChaveString("0"));      
            tipo = resumo.getTipo();
            loja = resumo.getLoja();
		    id1 = this.getIdentificador(tipo, loja);         
		    CSIDebug.println("Valor do identificador para resumo de Tipo:"+tipo+" endLoja: "+loja+" -> " + id1, 
		            18);
		    resumo = new ResumoMapaResumoECF(vigencia, "loja03", 1L, new Data() , endLoja, cgc); 
            tipo = resumo.getTipo();
            loja = resumo.getLoja();
		    id1 = this.getIdentificador(tipo, loja);         
		    CSIDebug.println("Valor do identificador para resumo de Tipo:"+tipo+" endLoja: "+loja+" -> " + id1, 
		            18);
		    resumo = new ResumoMapaResumoECF(vigencia, "loja03", 1L, new Data() , endLoja, cgc); 
            tipo = resumo.getTipo();
            loja = resumo.getLoja();
		    id1 = this.getIdentificador(tipo, loja);         
		    CSIDebug.println("Valor do identificador para resumo de Tipo:"+tipo+" endLoja: "+loja+" -> " + id1, 
		            18);
		    resumo = new ResumoMapaResumoECF(vigencia, "loja04", 1L, new Data() , endLoja, cgc); 
            tipo = resumo.getTipo();
            loja = resumo.getLoja();
		    id1 = this.getIdentificador(tipo, loja);         
		    CSIDebug.println("Valor do identificador para resumo de Tipo:"+tipo+" endLoja: "+loja+" -> " + id1, 
		            18);


		    resumo = new ResumoPerformanceOperador("loja01", vigencia, new ChaveString("0"));      
            tipo = resumo.getTipo();
            loja = resumo.getLoja();
		    id1 = this.getIdentificador(tipo, loja);         
		    CSIDebug.println("Valor do identificador para resumo de Tipo:"+tipo+" endLoja: "+loja+" -> " + id1, 
		            18);
		    resumo = new ResumoPerformanceOperador("loja02", vigencia, new ChaveString("0"));      
            tipo = resumo.getTipo();
            loja = resumo.getLoja();
		    id1 = this.getIdentificador(tipo, loja);         
		    CSIDebug.println("Valor do identificador para resumo de Tipo:"+tipo+" endLoja: "+loja+" -> " + id1, 
		            18);
            // The remaining calls alternate the two types over loja01, loja02 and loja03, reusing
            // pairs already requested above.
            resumo = new ResumoPerformanceOperador("loja01", vigencia, new ChaveString("0"));      
            tipo = resumo.getTipo();
            loja = resumo.getLoja();
            id1 = this.getIdentificador(tipo, loja);         
            CSIDebug.println("Valor do identificador para resumo de Tipo:"+tipo+" endLoja: "+loja+" -> " + id1);
            resumo = new ResumoMapaResumoECF(vigencia, "loja02", 1L, new Data() , endLoja, cgc); 
            tipo = resumo.getTipo();
            loja = resumo.getLoja();
            id1 = this.getIdentificador(tipo, loja);         
            CSIDebug.println("Valor do identificador para resumo de Tipo:"+tipo+" endLoja: "+loja+" -> " + id1);
            resumo = new ResumoPerformanceOperador("loja02", vigencia, new ChaveString("0"));      
            tipo = resumo.getTipo();
            loja = resumo.getLoja();
            id1 = this.getIdentificador(tipo, loja);         
            CSIDebug.println("Valor do identificador para resumo de Tipo:"+tipo+" endLoja: "+loja+" -> " + id1);
            resumo = new ResumoPerformanceOperador("loja01", vigencia, new ChaveString("0"));      
            tipo = resumo.getTipo();
            loja = resumo.getLoja();
            id1 = this.getIdentificador(tipo, loja);         
            CSIDebug.println("Valor do identificador para resumo de Tipo:"+tipo+" endLoja: "+loja+" -> " + id1);
            resumo = new ResumoMapaResumoECF(vigencia, "loja02", 1L, new Data() , endLoja, cgc); 
            tipo = resumo.getTipo();
            loja = resumo.getLoja();
            id1 = this.getIdentificador(tipo, loja);         
            CSIDebug.println("Valor do identificador para resumo de Tipo:"+tipo+" endLoja: "+loja+" -> " + id1);
            resumo = new ResumoMapaResumoECF(vigencia, "loja03", 1L, new Data() , endLoja, cgc); 
            tipo = resumo.getTipo();
            loja = resumo.getLoja();
            id1 = this.getIdentificador(tipo, loja);         
            CSIDebug.println("Valor do identificador para resumo de Tipo:"+tipo+" endLoja: "+loja+" -> " + id1);
            
	        
	       
		}catch (Exception e) {
		    // getIdentificador swallows its own failures, so this catch only sees errors from
		    // building a summary, the address, the CGC or the ChaveString.
		    CSIDebug.println("ERRO: threadCADResumos -> testeIdentificadores: " + e);
		}
	}
}
