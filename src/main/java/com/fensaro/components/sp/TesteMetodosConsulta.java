/*
 * Seeds summary tables with synthetic sales, receipt and planning records, then runs one report
 * chosen by the first command-line argument and prints the result to a PDF. The gera* methods
 * build in-memory lists of summary objects. Each adiciona* method takes one such list, creates its
 * own ConcentradorCadastrosP2K, begins a transaction through getCadastroBancoResumo, stores every
 * entry and commits through the same accessor. main builds a fixed ParametrosConsultas, a
 * SessaoComponente and the SP configuration, creates an SpGeradorConsulta and dispatches on the
 * argument's first character. The class holds no fields, so the methods share no state except what
 * reaches the database.
 */
package com.fensaro.components.sp;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.info.consultas.CadastroPlanejamentoVendas;
import com.fensaro.info.consultas.CadastroResumo;
import com.fensaro.info.consultas.ChaveResumo;
import com.fensaro.info.consultas.FaixaHoraria;
import com.fensaro.info.consultas.ParametrosConsultas;
import com.fensaro.info.consultas.PlanejamentoVendas;
import com.fensaro.info.consultas.ResumoFechamentoDia;
import com.fensaro.info.consultas.ResumoRecebimentos;
import com.fensaro.info.consultas.ResumoVendasFaixaHoraria;
import com.fensaro.info.consultas.ResumoVendasMercadologico;
import com.fensaro.info.consultas.ResumoVendasProduto;
import com.fensaro.info.consultas.VigenciaAnual;
import com.fensaro.info.consultas.VigenciaDiaria;
import com.fensaro.info.consultas.VigenciaMensal;
import com.fensaro.info.consultas.VigenciaSemanal;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.parametrizacoes.CadastroGrupoComponentes;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.ExcecaoConfiguracaoInvalida;
import com.fensaro.info.parametrizacoes.ExcecaoEstadoInvalido;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.ServidorRMI;
import com.fensaro.services.consultas.Consulta;
import com.fensaro.services.consultas.ConversorConsultaStyleReport;
import com.fensaro.services.consultas.GrupoConsulta;
import com.fensaro.services.consultas.LinhaConsulta;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import inetsoft.report.PDFPrinter;
import inetsoft.report.StyleSheet;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Only static methods live here, so every call builds its own concentrador, cadastros and lists
 * from scratch; two calls never see each other's objects, only each other's committed rows.
 */
public class TesteMetodosConsulta {
    /**
     * Takes the list from geraPlanejamentoVendas and inserts each PlanejamentoVendas into the
     * planning cadastro inside one transaction, then commits. Every checked persistence failure is
     * rethrown as ExcecaoErroCAD, so that is the only checked exception a caller has to handle.
     */
    public static void adicionaPlanejamentoVendasBD() throws ExcecaoErroCAD {
        CSIDebug.println("Gerando a lista de PlanejamentoVendas");
        ArrayList planejamentos = geraPlanejamentoVendas();
        CSIDebug.println(" ->OK");
        CSIDebug.println("=>Vai inserir os planejamentos no BD");
        CSIDebug.println("Criando o ConcentradorCadastros");
        ConcentradorCadastrosP2K concentrador = new ConcentradorCadastrosP2K();
        CSIDebug.println(" ->OK");
        CSIDebug.println("Pegando o CadastroPlanejamentos");
        CadastroPlanejamentoVendas cadastroPlanejamentos;
        try {
            // The cadastro is fetched before the transaction begins, so a fatal error here leaves
            // nothing open and needs no rollback.
            cadastroPlanejamentos = concentrador.getCadastroPlanejamentoVendas();
        }catch(ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        }
        CSIDebug.println(" ->OK");
        CSIDebug.println("Da o BEGINTRANSACTION");
        try {
            // Begin here and commit below both go through getCadastroBancoResumo on the same
            // concentrador, so they must stay paired on that one object. Any of the three begin
            // failures propagates before a single insert is tried.
            concentrador.getCadastroBancoResumo().beginTransaction(7);
        }catch(ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADOpcaoInvalida e) {
            throw new ExcecaoErroCAD(e);
        }
        CSIDebug.println(" ->OK");
        CSIDebug.println("Inserindo os resumos");
        try {
            // Inserts follow list order. A duplicate key raises ExcecaoObjetoJaExistente, which
            // ends the whole loop at that item. Later items are skipped, but the commit below
            // still runs, so the items before the duplicate are kept.
            for(int i = 0; i < planejamentos.size(); i++) {
                cadastroPlanejamentos.inclui(
                    (PlanejamentoVendas)planejamentos.get(i)
                );
            }
        } catch(ExcecaoObjetoJaExistente e) {
            e.printStackTrace();
        }
        CSIDebug.println(" ->OK");
        CSIDebug.println("Vai dar o COMMIT");
        try {
            // The commit runs whether the loop finished or stopped at a duplicate. A commit
            // failure, including the case where no transaction is open, becomes ExcecaoErroCAD.
            concentrador.getCadastroBancoResumo().commitTransaction();
        }catch(ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        }
        CSIDebug.println(" -> OK");
    }
    
    /**
     * Upserts product and mercadologico summaries built from produtos. Each summary is first
     * inserted. If its key already exists, the stored record is read back, the new amounts are
     * added to it, and it is saved with atualiza. Every listed checked failure rolls the
     * transaction back, ignores any rollback error, and rethrows the original cause wrapped in
     * ExcecaoErroCAD, so the batch is all-or-nothing.
     */
    public static void adicionaProdutosEMercadologicos(ArrayList produtos, ParametrosClient param, SessaoComponente sessao) throws ExcecaoErroCAD
    {
        CSIDebug.println("Criando o ConcentradorCadastros");
        ConcentradorCadastrosP2K concentrador = new ConcentradorCadastrosP2K();
        
        try {
            CSIDebug.println("Gerando a lista de ResumoVendasProdutos");
            // param and sessao are only passed through; the shown body of
            // geraProdutosEMercadologicos never reads them.
            ArrayList resumos = geraProdutosEMercadologicos(produtos, param, sessao);
            CSIDebug.println(" ->OK");
            
            // The result must hold the product list at index 0 and the mercadologico list at index
            // 1, the order in which geraProdutosEMercadologicos adds them. If that method caught
            // an error before adding them, the outer list is empty and get(0) throws
            // IndexOutOfBoundsException, which none of the catches below handle.
            ArrayList resProdutos = (ArrayList) resumos.get(0);
            ArrayList resMercadologicos = (ArrayList) resumos.get(1);
            CadastroResumo cadastroResumos = concentrador.getCadastroResumos();
            // The transaction starts only after the cadastro is obtained. Both loops and the
            // commit then run inside this single transaction.
            concentrador.getCadastroBancoResumo().beginTransaction(7);
            
            CSIDebug.println("Inserindo os resumos de produtos: ");
            for(int i = 0; i < resProdutos.size(); i++) {
    	        // inclui is tried first. Only the duplicate-key exception turns an insert into a
    	        // merge; any other failure leaves the loop and reaches the rollback handlers.
    	        try {
    	            cadastroResumos.inclui((ResumoVendasProduto)resProdutos.get(i));
    	        }
    	        catch(ExcecaoObjetoJaExistente e) {
    				CSIDebug.println("Atualiza resProduto");
    				// The stored record is looked up by the incoming summary's own key, so the
    				// merge always targets the row that caused the duplicate.
    				ResumoVendasProduto resumoVendasproduto = (ResumoVendasProduto)cadastroResumos.busca((ChaveResumo)((ResumoVendasProduto)resProdutos.get(i)).getChave());
    				CSIBigDecimal vv = resumoVendasproduto.getValorVendas();
    				CSIBigDecimal vc = resumoVendasproduto.getValorCusto();
    				CSIBigDecimal q = resumoVendasproduto.getQuantidade();
    				CSIBigDecimal is = resumoVendasproduto.getImpostoSaida();
    				
    				// The four CSIBigDecimal amounts are added field by field with add; every
    				// other field keeps its stored value. Example: inserting product 1735's
    				// summary (quantity 4.5, sales 1.5, cost 1.0, output tax 0.1) a second time
    				// leaves quantity 9.0, sales 3.0, cost 2.0 and output tax 0.2.
    				resumoVendasproduto.setImpostoSaida(is.add(((ResumoVendasProduto)resProdutos.get(i)).getImpostoSaida()));
    				resumoVendasproduto.setValorVendas(vv.add(((ResumoVendasProduto)resProdutos.get(i)).getValorVendas()));
    				resumoVendasproduto.setValorCusto(vc.add(((ResumoVendasProduto)resProdutos.get(i)).getValorCusto()));
    				resumoVendasproduto.setQuantidade(q.add(((ResumoVendasProduto)resProdutos.get(i)).getQuantidade()));
    				
    				CSIDebug.println("Atualiza cadastro");
    				// The merged record is written in the same transaction as the inserts, so a
    				// later failure rolls it back too.
    				cadastroResumos.atualiza(resumoVendasproduto);
                }
            }
            
            CSIDebug.println("Inserindo os resumos de mercadologicos: ");
            // Same insert-or-merge rule as the product loop, with customer count merged as well.
            for(int i = 0; i < resMercadologicos.size(); i++) {
    	        try {
    	            cadastroResumos.inclui((ResumoVendasMercadologico)resMercadologicos.get(i));
    	        }
    	        catch(ExcecaoObjetoJaExistente e) {
    	        	ResumoVendasMercadologico resumoVendasmercadologico;
    				CSIDebug.println("Atualiza Resmercadologico");	
    				resumoVendasmercadologico = (ResumoVendasMercadologico)cadastroResumos.busca((ChaveResumo)((ResumoVendasMercadologico)resMercadologicos.get(i)).getChave());
    				CSIBigDecimal vv = resumoVendasmercadologico.getValorVendas();
    				CSIBigDecimal vc = resumoVendasmercadologico.getValorCusto();
    				CSIBigDecimal q = resumoVendasmercadologico.getQuantidade();
    				// The customer count is a plain int, so it is summed with + instead of add,
    				// and a sum beyond Integer.MAX_VALUE wraps around.
    				int qc = resumoVendasmercadologico.getQtdeClientes();
    				CSIBigDecimal is = resumoVendasmercadologico.getImpostoSaida();
    				
    				resumoVendasmercadologico.setImpostoSaida(is.add(((ResumoVendasMercadologico)resMercadologicos.get(i)).getImpostoSaida()));
    				resumoVendasmercadologico.setValorVendas(vv.add(((ResumoVendasMercadologico)resMercadologicos.get(i)).getValorVendas()));
    				resumoVendasmercadologico.setValorCusto(vc.add(((ResumoVendasMercadologico)resMercadologicos.get(i)).getValorCusto()));
    				resumoVendasmercadologico.setQuantidade(q.add(((ResumoVendasMercadologico)resMercadologicos.get(i)).getQuantidade()));
    				resumoVendasmercadologico.setQtdeClientes(qc + (((ResumoVendasMercadologico)resMercadologicos.get(i)).getQtdeClientes()));
    				
    				CSIDebug.println("Atualiza cadastro");
    				cadastroResumos.atualiza(resumoVendasmercadologico);
                }
            }
            
            CSIDebug.println(" ->Resumos inseridos OK");
            CSIDebug.println("Vai dar o COMMIT");
            // The commit is reached only when both loops finish. Any listed exception from either
            // loop jumps to a handler that rolls back instead.
            concentrador.getCadastroBancoResumo().commitTransaction();
            CSIDebug.println(" -> OK");
        } catch (ExcecaoDadoInvalido e1) {
            try {
                concentrador.getCadastroBancoResumo().rollbackTransaction();
            }catch(Exception e2) {}
            throw new ExcecaoErroCAD(e1);
        } catch (ExcecaoCADOpcaoInvalida e1) {
            try {
                concentrador.getCadastroBancoResumo().rollbackTransaction();
            }catch(Exception e2) {}
            throw new ExcecaoErroCAD(e1);
        } catch (ExcecaoCADTransacaoEmAndamento e1) {
            try {
                concentrador.getCadastroBancoResumo().rollbackTransaction();
            }catch(Exception e2) {}
            throw new ExcecaoErroCAD(e1);
        } catch (ExcecaoObjetoInexistente e1) {
            try {
                concentrador.getCadastroBancoResumo().rollbackTransaction();
            }catch(Exception e2) {}
            throw new ExcecaoErroCAD(e1);
        } catch(ExcecaoCADFatal e) {
            try {
                concentrador.getCadastroBancoResumo().rollbackTransaction();
            }catch(Exception e2) {}
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            try {
                concentrador.getCadastroBancoResumo().rollbackTransaction();
            }catch(Exception e2) {}
            throw new ExcecaoErroCAD(e);
        }
    }
    
    /**
     * Same begin, insert, commit sequence as adicionaPlanejamentoVendasBD, applied to
     * ResumoFechamentoDia records from geraResumosFechamentoDia and stored through the summary
     * cadastro.
     */
    public static void adicionaResumosFechamentoDiaBD() throws ExcecaoErroCAD {
        CSIDebug.println("Gerando a lista de ResumoFechamentoDia");
        ArrayList resumos = geraResumosFechamentoDia();
        CSIDebug.println(" ->OK");
        CSIDebug.println("=>Vai inserir os resumos no BD");
        CSIDebug.println("Criando o ConcentradorCadastros");
        ConcentradorCadastrosP2K concentrador = new ConcentradorCadastrosP2K();
        CSIDebug.println(" ->OK");
        CSIDebug.println("Pegando o CadastroResumos");
        CadastroResumo cadastroResumos;
        try {
            cadastroResumos = concentrador.getCadastroResumos();
        }catch(ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        }
        CSIDebug.println(" ->OK");
        CSIDebug.println("Da o BEGINTRANSACTION");
        try {
            concentrador.getCadastroBancoResumo().beginTransaction(7);
        }catch(ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADOpcaoInvalida e) {
            throw new ExcecaoErroCAD(e);
        }
        CSIDebug.println(" ->OK");
        CSIDebug.println("Inserindo os resumos");
        try {
            for(int i = 0; i < resumos.size(); i++) {
                // The message is printed before inclui, so the number shown for item i is i + 1
                // even when that insert then fails as a duplicate.
                CSIDebug.println("Inseriu o ResumoFechamentoDia " + (i + 1));
                cadastroResumos.inclui(
                    (ResumoFechamentoDia)resumos.get(i)
                );
            }
        } catch(ExcecaoObjetoJaExistente e) {
            // A duplicate ends the loop here; the items already inserted are still committed
            // below.
            e.printStackTrace();
        }
        CSIDebug.println(" ->OK");
        CSIDebug.println("Vai dar o COMMIT");
        try {
            concentrador.getCadastroBancoResumo().commitTransaction();
        }catch(ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        }
        CSIDebug.println(" -> OK");
    }
    
    /**
     * Stores the receipt summaries from geraResumosRecebimentos through the summary cadastro
     * inside one transaction. Flow and error wrapping match adicionaResumosFechamentoDiaBD.
     */
    public static void adicionaResumosRecebimentosBD() throws ExcecaoErroCAD {
        CSIDebug.println("Gerando a lista de ResumoRecebimentos");
        ArrayList resumos = geraResumosRecebimentos();
        CSIDebug.println(" ->OK");
        CSIDebug.println("=>Vai inserir os resumos no BD");
        CSIDebug.println("Criando o ConcentradorCadastros");
        ConcentradorCadastrosP2K concentrador = new ConcentradorCadastrosP2K();
        CSIDebug.println(" ->OK");
        CSIDebug.println("Pegando o CadastroResumos");
        CadastroResumo cadastroResumos;
        try {
            cadastroResumos = concentrador.getCadastroResumos();
        }catch(ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        }
        CSIDebug.println(" ->OK");
        CSIDebug.println("Da o BEGINTRANSACTION");
        try {
            concentrador.getCadastroBancoResumo().beginTransaction(7);
        }catch(ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADOpcaoInvalida e) {
            throw new ExcecaoErroCAD(e);
        }
        CSIDebug.println(" ->OK");
        CSIDebug.println("Inserindo os resumos");
        try {
            for(int i = 0; i < resumos.size(); i++) {
                // The two generated receipt summaries are inserted in list order. If the first
                // already exists, the second is never tried.
                cadastroResumos.inclui(
                    (ResumoRecebimentos)resumos.get(i)
                );
            }
        } catch(ExcecaoObjetoJaExistente e) {
            e.printStackTrace();
        }
        CSIDebug.println(" ->OK");
        CSIDebug.println("Vai dar o COMMIT");
        try {
            concentrador.getCadastroBancoResumo().commitTransaction();
        }catch(ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        }
        CSIDebug.println(" -> OK");
    }
    
    /**
     * Stores the hourly-slot summaries from geraResumosVendasFaixaHoraria. Here a duplicate key is
     * handled like any other failure: the transaction is rolled back and ExcecaoErroCAD is thrown.
     * Either all 20 summaries are kept or none are, unlike the methods that catch duplicates and
     * still commit.
     */
    public static void adicionaResumosVendasFH()
                                     throws ExcecaoErroCAD {
        CSIDebug.println("===> Entrou em adicionaResumosVendasFH");
        
        CSIDebug.println("Criando o ConcentradorCadastros");
        ConcentradorCadastrosP2K concentrador = new ConcentradorCadastrosP2K();
        try {
            CSIDebug.println("Gerando a lista de ResumoVendasHoraria");
            // geraResumosVendasFaixaHoraria returns null when its own generation fails.
            // resumos.size() would then throw a NullPointerException, which no catch below
            // handles.
            ArrayList resumos = geraResumosVendasFaixaHoraria();
            CSIDebug.println(" ->OK");
            CadastroResumo cadastroResumos = concentrador.getCadastroResumos();
            concentrador.getCadastroBancoResumo().beginTransaction(7);
            
            CSIDebug.println("Inserindo os resumos de vendas faixa horaria: ");
            for(int i = 0; i < resumos.size(); i++) {
    	        // No duplicate handling inside the loop, so the first existing key ends the batch
    	        // through the ExcecaoObjetoJaExistente handler.
    	        cadastroResumos.inclui((ResumoVendasFaixaHoraria)resumos.get(i));
            
            }
            CSIDebug.println(" ->Resumos inseridos OK");
            CSIDebug.println("Vai dar o COMMIT");
            concentrador.getCadastroBancoResumo().commitTransaction();
            CSIDebug.println(" -> OK");
        } catch (ExcecaoObjetoJaExistente e1) {
            try {
                concentrador.getCadastroBancoResumo().rollbackTransaction();
            }catch(Exception e2) {}
            throw new ExcecaoErroCAD(e1);
        } catch (ExcecaoCADOpcaoInvalida e1) {
            try {
                concentrador.getCadastroBancoResumo().rollbackTransaction();
            }catch(Exception e2) {}
            throw new ExcecaoErroCAD(e1);
        } catch (ExcecaoCADTransacaoEmAndamento e1) {
            try {
                concentrador.getCadastroBancoResumo().rollbackTransaction();
            }catch(Exception e2) {}
            throw new ExcecaoErroCAD(e1);
        } catch(ExcecaoCADFatal e) {
            try {
                concentrador.getCadastroBancoResumo().rollbackTransaction();
            }catch(Exception e2) {}
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            try {
                concentrador.getCadastroBancoResumo().rollbackTransaction();
            }catch(Exception e2) {}
            throw new ExcecaoErroCAD(e);
        }
    }    

    /**
     * Stores the mercadologico hierarchy from geraResumosVendasMercadologico with the begin,
     * insert, commit pattern. A duplicate stops the loop, and the rows inserted before it are
     * still committed.
     */
    public static void adicionaResumosVendasMercadologicoBD() throws ExcecaoErroCAD {
        CSIDebug.println("Gerando a lista de ResumoVendasMercadologico");
        ArrayList resumos = geraResumosVendasMercadologico();
        CSIDebug.println(" ->OK");
        CSIDebug.println("=>Vai inserir os resumos no BD");
        CSIDebug.println("Criando o ConcentradorCadastros");
        ConcentradorCadastrosP2K concentrador = new ConcentradorCadastrosP2K();
        CSIDebug.println(" ->OK");
        CSIDebug.println("Pegando o CadastroResumos");
        CadastroResumo cadastroResumos;
        try {
            cadastroResumos = concentrador.getCadastroResumos();
        }catch(ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        }
        CSIDebug.println(" ->OK");
        CSIDebug.println("Da o BEGINTRANSACTION");
        try {
            concentrador.getCadastroBancoResumo().beginTransaction(7);
        }catch(ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADOpcaoInvalida e) {
            throw new ExcecaoErroCAD(e);
        }
        CSIDebug.println(" ->OK");
        CSIDebug.println("Inserindo os resumos");
        try {
            for(int i = 0; i < resumos.size(); i++) {
                // With no duplicates this makes 152 inserts: 38 per day over the four days the
                // generator covers.
                cadastroResumos.inclui(
                    (ResumoVendasMercadologico)resumos.get(i)
                );
            }
        } catch(ExcecaoObjetoJaExistente e) {
            e.printStackTrace();
        }
        CSIDebug.println(" ->OK");
        CSIDebug.println("Vai dar o COMMIT");
        try {
            concentrador.getCadastroBancoResumo().commitTransaction();
        }catch(ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        }
        CSIDebug.println(" -> OK");
    }
    
    /**
     * Builds no planning data; the value returned is null.
     */
    public static ArrayList geraPlanejamentoVendas() {
        return null;
    }
    
    /**
     * Returns a fixed list of 11 product rows. Each row is an Object[6]: [0] a CodGeral, [1] a
     * dotted mercadologico code string, and [2] to [5] Doubles. geraProdutosEMercadologicos reads
     * those Doubles as quantity, sale value, cost and output tax.
     */
    private static ArrayList geraProdutos() {
    	ArrayList produtos = new ArrayList();
    	try {
    	    CSIDebug.println("Inicio do teste de ABC Vendas Produtos"); 

    	    produtos = new ArrayList();
	        Object[] produto = new Object[6];
	        
	        //Produto Aproteinados!!!
	        produto = new Object[6];
	        produto[0] = new CodGeral("1735");
	        produto[1] = "01.08.13.03";
	        produto[2] = new Double(4.5);
	        produto[3] = new Double(1.5);
	        produto[4] = new Double(1.0);
	        produto[5] = new Double(0.1);
	        produtos.add(produto);
	        
	        produto = new Object[6];
	        produto[0] = new CodGeral("22682");
	        produto[1] = "01.08.13.03";
	        produto[2] = new Double(3.6);
	        produto[3] = new Double(1.2);
	        produto[4] = new Double(0.8);
	        produto[5] = new Double(0.2);
	        produtos.add(produto);
	        
	        produto = new Object[6];
	        produto[0] = new CodGeral("22674");
	        produto[1] = "01.08.13.03";
	        produto[2] = new Double(3.9);
	        produto[3] = new Double(1.3);
	        produto[4] = new Double(0.8);
	        produto[5] = new Double(0.3);
	        produtos.add(produto);
	        
	        produto = new Object[6];
	        produto[0] = new CodGeral("39856");
	        produto[1] = "01.08.13.03";
	        produto[2] = new Double(4.2);
	        produto[3] = new Double(1.4);
	        produto[4] = new Double(0.7);
	        produto[5] = new Double(0.4);
	        produtos.add(produto);
	        
	         produto = new Object[6];
	        produto[0] = new CodGeral("17956");
	        // Five rows from here share the mercadologico 01.11.03.03. The last two rows each sit
	        // under a mercadologico of their own.
	        produto[1] = "01.11.03.03";
	        produto[2] = new Double(1.8);
	        produto[3] = new Double(0.6);
	        produto[4] = new Double(0.1);
	        produto[5] = new Double(0.1);
	        produtos.add(produto);
	        
	        produto = new Object[6];
	        produto[0] = new CodGeral("17907");
	        produto[1] = "01.11.03.03";
	        produto[2] = new Double(2.4);
	        produto[3] = new Double(0.8);
	        produto[4] = new Double(0.2);
	        produto[5] = new Double(0.1);
	        produtos.add(produto);
	        
	        produto = new Object[6];
	        produto[0] = new CodGeral("25954");
	        produto[1] = "01.11.03.03";
	        produto[2] = new Double(2.1);
	        produto[3] = new Double(0.7);
	        produto[4] = new Double(0.3);
	        produto[5] = new Double(0.2);
	        produtos.add(produto);
	        
	        produto = new Object[6];
	        produto[0] = new CodGeral("14277");
	        produto[1] = "01.11.03.03";
	        produto[2] = new Double(2.7);
	        produto[3] = new Double(0.9);
	        produto[4] = new Double(0.2);
	        produto[5] = new Double(0.1);
	        produtos.add(produto);
	        
	        produto = new Object[6];
	        produto[0] = new CodGeral("18013");
	        produto[1] = "01.11.03.03";
	        produto[2] = new Double(3.0);
	        produto[3] = new Double(1.0);
	        produto[4] = new Double(0.4);
	        produto[5] = new Double(0.2);
	        produtos.add(produto);
	        
	        produto = new Object[6];
	        produto[0] = new CodGeral("26374");
	        produto[1] = "02.35.10.01";
	        produto[2] = new Double(10.5);
	        produto[3] = new Double(0.67);
	        // A zero cost is a valid row value; the resulting summary simply carries cost 0.
	        produto[4] = new Double(0);
	        produto[5] = new Double(0.1);
	        produtos.add(produto);
	        
	        produto = new Object[6];
	        produto[0] = new CodGeral("8271");
	        produto[1] = "03.53.12.02";
	        produto[2] = new Double(13.5);
	        produto[3] = new Double(3.49);
	        produto[4] = new Double(2.6);
	        produto[5] = new Double(0.3);
	        produtos.add(produto);
	        CSIDebug.println("Fim");
	  
    	} catch(Exception e) {e.printStackTrace();}
    	// If building a row throws, the exception is printed and the rows added so far are
    	// returned, so the list can be shorter than 11.
    	return produtos;
    }     
    //Gera os resumos de vendas por produto (vigencias diaria, semanal, mensal e anual) para cada produto da lista.
    //A lista de resumos mercadologicos e devolvida vazia.
    
    
    public static ArrayList geraProdutosEMercadologicos(ArrayList produtos, ParametrosClient param, SessaoComponente sessao) throws ExcecaoErroCAD
    {
        // Builds four ResumoVendasProduto per input row. An input of 11 rows gives 44 summaries in
        // row order, each row's four in the order day, week, month, year.
        CSIDebug.println("Entrou em geraResumosVendasProduto");
        ArrayList resumos = new ArrayList();
        ArrayList resProdutos = new ArrayList();
        ArrayList resMercadologicos = new ArrayList();
  
        try{
            for(int k = 0; k < produtos.size(); k++) {
                CSIDebug.println("Para cada produto gerado pega a lista de produtos...");
                Object[] prod = (Object[]) produtos.get(k);
                
                CodGeral codProd = (CodGeral)prod[0];
                String codMercadologico = (String)prod[1];
                // Converting through doubleValue() + "" hands CSIBigDecimal the Double's shortest
                // decimal text, not its binary expansion: 4.5 becomes "4.5", 0.67 becomes "0.67"
                // and 0 becomes "0.0". A row element that is not a Double throws
                // ClassCastException, which the outer catch absorbs.
                CSIBigDecimal quant = new CSIBigDecimal(((Double)prod[2]).doubleValue() + "");
                CSIBigDecimal valorVenda = new CSIBigDecimal(((Double)prod[3]).doubleValue() + "");
                CSIBigDecimal valorCusto = new CSIBigDecimal(((Double)prod[4]).doubleValue() + "");
                CSIBigDecimal impostoSaida = new CSIBigDecimal(((Double)prod[5]).doubleValue() + "");
                
                // Runs once, with i = 1, so every summary is for store "1".
                for(int i =1; i<2; i++)
                {
                    CSIDebug.println("Para loja: " + i);
                    String loja = String.valueOf(i);
                
                	
                    // Runs once, with j = 0, so somaDias(0) keeps the sale date at the Data built
                    // for today.
                    for(int j = 0; j < 1; j++) //1 vez - começa pelo dia zero  
                	{
                        CSIDebug.println("Para venda feita ha " + j + " dias");
                        Data dataVenda = new Data(); //hoje
                        dataVenda = dataVenda.somaDias(j);
                
            	        
                        //Gera 4 vigencias de uma so vez e cria as vigencias para cada resumo a ser salvo no banco de dados!
            	        VigenciaDiaria vigDiaria = new VigenciaDiaria(dataVenda);
            	        // All four vigencias come from the same sale date: the week from its first
            	        // and last weekday, the month from its year and month, the year alone. The
            	        // four summaries built below differ only in this vigencia.
            	        VigenciaSemanal vigSemanal = new VigenciaSemanal(dataVenda.obtemPrimeiroDiaSemana(), dataVenda.obtemUltimoDiaSemana());               
            	        VigenciaMensal vigMensal = new VigenciaMensal(dataVenda.getAno(), dataVenda.getMes());        
            	        VigenciaAnual vigAnual = new VigenciaAnual(dataVenda.getAno());
            	        
            	        //
            	        //   Resumos (produtos)
            	        //
            	                	        
            	        CSIDebug.println("Gera resumos de vendas produto");          	        
            	        
                        // Cria resumo de acordo com a vigencia DIA
                        ResumoVendasProduto resVendasProd = new ResumoVendasProduto(loja, vigDiaria, codMercadologico, codProd, quant, valorVenda, valorCusto, impostoSaida);
                		// All four summaries get the same CSIBigDecimal amount objects from this
                		// row.
                		resProdutos.add(resVendasProd);
                        
                        // Cria resumo de acordo com a vigencia SEMANA
                		resVendasProd = new ResumoVendasProduto(loja, vigSemanal, codMercadologico, codProd, quant, valorVenda, valorCusto, impostoSaida);
                        resProdutos.add(resVendasProd);
                        
                        // Cria resumo de acordo com a vigencia MES
                		resVendasProd = new ResumoVendasProduto(loja, vigMensal, codMercadologico, codProd, quant, valorVenda, valorCusto, impostoSaida);
                        resProdutos.add(resVendasProd);
                        
                        // Cria resumo de acordo com a vigencia Anual
                		resVendasProd = new ResumoVendasProduto(loja, vigAnual, codMercadologico, codProd, quant, valorVenda, valorCusto, impostoSaida);
                        resProdutos.add(resVendasProd);

                        CSIDebug.println("Gera resumos mercadologico");
            	        CSIDebug.println("Busca mercadologico: " + codMercadologico);
                    }
                }           
            }
	        
    		// The two lists are added only after every row succeeds. Any exception earlier skips
    		// these adds and returns an empty outer list, never a partial one.
    		resumos.add(resProdutos);
    		resumos.add(resMercadologicos);        	

        }
        catch(Exception e1)
        {e1.printStackTrace();}
    	
        // Exceptions are only printed, so despite the throws clause a failure shows up to the
        // caller as an empty list.
        return resumos;        
    } 
    
    /**
     * Builds no closing-day data; the value returned is null.
     */
    public static ArrayList geraResumosFechamentoDia()
    {
        return null;
    }
    
    /**
     * Returns two ResumoRecebimentos that share one daily vigencia built from Data(7, 5, 2000).
     * They differ in the second and third constructor arguments and in the last amount, 200.20
     * against 321.20. The other amounts, 500.10 and 100, are equal.
     */
    public static ArrayList geraResumosRecebimentos()
    {
        ArrayList resumos = new ArrayList();
        VigenciaDiaria vig = null;
        try {
            vig = new VigenciaDiaria(new Data(7, 5, 2000));
            new VigenciaDiaria(new Data(6, 5, 2000));
            
            ResumoRecebimentos resumoTemp = new ResumoRecebimentos(
                vig,
                "4",
                "dolar",
                new CSIBigDecimal("500.10"),
                100,
                new CSIBigDecimal("200.20")
            );
            resumos.add(resumoTemp);

            resumoTemp = new ResumoRecebimentos(
                vig,
                "2",
                "dinheiro",
                new CSIBigDecimal("500.10"),
                100,
                new CSIBigDecimal("321.20")
            );
            resumos.add(resumoTemp);
            
        } catch (Exception e) {
            // On failure the message and trace are printed and the list built so far is returned,
            // holding zero, one or two entries.
            CSIDebug.println("=>ERRO");
            CSIDebug.println(e.getMessage());
            e.printStackTrace();
        }
        
        return resumos;
    }
    
    /**
     * Builds 20 ResumoVendasFaixaHoraria for today: stores "1" and "2", points of sale "1" and
     * "2", and five consecutive slots each. The start time, end time, sales value and customer
     * count are reset once per store, not per point of sale. Point of sale "2" therefore carries
     * on from where point of sale "1" stopped.
     */
    public static ArrayList geraResumosVendasFaixaHoraria() {
        ArrayList listaResumos = new ArrayList();
        
      try
      {
        for(int l = 0; l < 1; l++)//1 versao
        {
    	    Data data = new Data();   
    	    // l is always 0, so the date stays today.
    	    data = data.somaDias(l);
          VigenciaDiaria vigencia = new VigenciaDiaria(data);
        
    	   for(int j = 1; j < 3; j++)//2 lojas
    	    {
      	  String loja = Integer.toString(j);
          // Reset per store. Each store starts at an 8:00 to 8:30 slot with sales 10.5 and 10
          // customers.
          Hora horaInicio = new Hora(8, 0, 0);
          Hora horaFim = new Hora(8, 30, 0);
          CSIBigDecimal valVendas = new CSIBigDecimal("10.5");
          int qtdeClientes = 10;
    	    	
            for (int k = 1; k < 3; k++)
             {  
                String pdv = Integer.toString(k);
                // Each pass builds one summary from the current values, then moves both times
                // forward 30 minutes and adds 10 to sales and 10 to customers. Point of sale "1"
                // gets sales 10.5 to 50.5 and customers 10 to 50. Point of sale "2" starts 150
                // minutes after 8:00 with sales 60.5 to 100.5 and customers 60 to 100.
                for (int i = 0; i < 5; i++)//5 versoes
                {
                    FaixaHoraria fh =  new FaixaHoraria(horaInicio, horaFim);
                    ResumoVendasFaixaHoraria resVFH = new ResumoVendasFaixaHoraria(vigencia, loja, fh, pdv, valVendas, qtdeClientes);
                    CSIDebug.println("===> Gerou resumo: ");
                    // Prints each summary through its own imprime before it is listed.
                    resVFH.imprime();
                    listaResumos.add(resVFH);
                    horaInicio  = horaInicio.somaMinutos(30);
                    horaFim     = horaFim.somaMinutos(30);
                    valVendas   = valVendas.add(new CSIBigDecimal("10"));
                    qtdeClientes = qtdeClientes + 10;                    
                }
            }
          }
        }
        CSIDebug.println("Quantidade de resumos criados: " + listaResumos.size());
     // The success path returns from inside the try. Any exception falls to the catch, which
     // prints a message, and the method then returns null rather than a partial list.
     return listaResumos;
    }
    catch(Exception e)   
    {
        CSIDebug.println("(Fulano) Erro na criacao de resumos!!!!!"); 
    }
    return null;
    }
    
    public static ArrayList geraResumosVendasMercadologico() {
        ArrayList resumos = new ArrayList();
        VigenciaDiaria vig = null;

        String m = null;        String m1 = null;
        String m2 = null;        String m3 = null;
        // These accumulators and codes live outside the loops and are reused. Each loop resets its
        // own accumulator at its start so sums do not leak from one sibling to the next.
        CSIBigDecimal valorVendas = CSIBigDecimal.getZero();
        CSIBigDecimal valorVendas1 = CSIBigDecimal.getZero();
        CSIBigDecimal valorVendas2 = CSIBigDecimal.getZero();
        CSIBigDecimal valorVendas3 = CSIBigDecimal.getZero();
        CSIBigDecimal valorCusto = CSIBigDecimal.getZero();
        CSIBigDecimal impostoSaida = CSIBigDecimal.getZero();
        try {
            for(int i = 1; i < 3; i++) {
                // Data(i, 4, 2000) for i = 1 and 2. One vigencia is shared by every summary of
                // that day, and each day gets 38 summaries: 2 top codes × (2 × (2 × (3 + 1) + 1) +
                // 1).
                vig = new VigenciaDiaria(new Data(i, 4, 2000));                
                for(int n = 1; n < 3; n++) {
                    m = "0" + n;
                    
                    valorVendas = CSIBigDecimal.getZero();
                    for(int n1 = 1; n1 < 3; n1++) {
                        m1 = m + "." + "00" + n1;
                        
                        valorVendas1 = CSIBigDecimal.getZero();
                        for(int n2 = 1; n2 < 3; n2++) {
                            m2 = m1 + "." + "0" + n2;
                            
                            valorVendas2 = CSIBigDecimal.getZero();
                            for(int n3 = 1; n3 < 4; n3++) {
                                m3 = m2 + "." + "0" + n3;
                                
                                // The first two leaves under each level-2 code get sales 1500 and
                                // the third gets 800, so every level-2 code sums to 3800.
                                if(n3 < 3) {
                                    valorVendas3 = new CSIBigDecimal("1500");
                                } else {
                                    valorVendas3 = new CSIBigDecimal("800");
                                }
                                
                                // Leaf cost is 70% of sales and output tax 10%: a 1500 leaf gets
                                // cost 1050 and tax 150.
                                valorCusto = valorVendas3.multiply(new CSIBigDecimal("0.7"));
                                impostoSaida = valorVendas3.multiply(new CSIBigDecimal("0.1"));
                                ResumoVendasMercadologico resumoTemp = new ResumoVendasMercadologico(
                                    "1",
                                    vig,
                                    m3,
                                    3,
                                    0,
                                    CSIBigDecimal.getZero(),
                                    valorVendas3,
                                    valorCusto,
                                    impostoSaida
                                );
                                resumos.add(resumoTemp);
                                valorVendas2 = valorVendas2.add(valorVendas3);
                            }
                            valorCusto = valorVendas2.multiply(new CSIBigDecimal("0.7"));
                            impostoSaida = valorVendas2.multiply(new CSIBigDecimal("0.7"));
                            ResumoVendasMercadologico resumoTemp = new ResumoVendasMercadologico(
                                "1",
                                vig,
                                m2,
                                2,
                                0,
                                valorVendas2,
                                valorVendas2,
                                valorCusto,
                                impostoSaida
                            );
                            resumos.add(resumoTemp);
                            valorVendas1 = valorVendas1.add(valorVendas2);
                        }
                        // Each level-1 code sums two level-2 codes: 2 × 3800 = 7600 in sales, with
                        // cost 5320 and output tax 760.
                        valorCusto = valorVendas1.multiply(new CSIBigDecimal("0.7"));
                        impostoSaida = valorVendas1.multiply(new CSIBigDecimal("0.1"));
                        ResumoVendasMercadologico resumoTemp = new ResumoVendasMercadologico(
                            "1",
                            vig,
                            m1,
                            1,
                            0,
                            CSIBigDecimal.getZero(),
                            valorVendas1,
                            valorCusto,
                            impostoSaida
                        );
                        resumos.add(resumoTemp);
                        valorVendas = valorVendas.add(valorVendas1);
                    }
                    // The top code sums two level-1 codes: 2 × 7600 = 15200 in sales, with cost
                    // 10640.
                    valorCusto = valorVendas.multiply(new CSIBigDecimal("0.7"));
                    impostoSaida = valorVendas.multiply(new CSIBigDecimal("0.7"));
                    ResumoVendasMercadologico resumoTemp = new ResumoVendasMercadologico(
                        "1",
                        vig,
                        m,
                        0,
                        0,
                        CSIBigDecimal.getZero(),
                        valorVendas,
                        valorCusto,
                        impostoSaida
                    );
                    resumos.add(resumoTemp);
                }
            }              

            for(int i = 1; i < 3; i++) {
                // Second block: the same tree for Data(i, 5, 2000), i = 1 and 2, with leaves of
                // 2000, 2000 and 1000.
                vig = new VigenciaDiaria(new Data(i, 5, 2000));                
                for(int n = 1; n < 3; n++) {
                    m = "0" + n;
                    
                    valorVendas = valorVendas = CSIBigDecimal.getZero();
                    for(int n1 = 1; n1 < 3; n1++) {
                        m1 = m + "." + "00" + n1;
                        
                        valorVendas1 = valorVendas = CSIBigDecimal.getZero();
                        for(int n2 = 1; n2 < 3; n2++) {
                            m2 = m1 + "." + "0" + n2;
                            
                            valorVendas2 = valorVendas = CSIBigDecimal.getZero();
                            for(int n3 = 1; n3 < 4; n3++) {
                                m3 = m2 + "." + "0" + n3;
                                
                                if(n3 < 3) {
                                    valorVendas3 = new CSIBigDecimal("2000");
                                } else {
                                    valorVendas3 = new CSIBigDecimal("1000");
                                }
                                
                                valorCusto = valorVendas3.multiply(new CSIBigDecimal("0.7"));
                                impostoSaida = valorVendas3.multiply(new CSIBigDecimal("0.1"));
                                ResumoVendasMercadologico resumoTemp = new ResumoVendasMercadologico(
                                    "1",
                                    vig,
                                    m3,
                                    3,
                                    0,
                                    CSIBigDecimal.getZero(),
                                    valorVendas3,
                                    valorCusto,
                                    impostoSaida
                                );
                                resumos.add(resumoTemp);
                                // Each level-2 code here sums 2000 + 2000 + 1000 = 5000, with cost
                                // 3500 and output tax 500.
                                valorVendas2 = valorVendas2.add(valorVendas3);
                            }
                            valorCusto = valorVendas2.multiply(new CSIBigDecimal("0.7"));
                            impostoSaida = valorVendas2.multiply(new CSIBigDecimal("0.1"));
                            ResumoVendasMercadologico resumoTemp = new ResumoVendasMercadologico(
                                "1",
                                vig,
                                m2,
                                2,
                                0,
                                CSIBigDecimal.getZero(),
                                valorVendas2,
                                valorCusto,
                                impostoSaida
                            );
                            resumos.add(resumoTemp);
                            // Each level-1 code here sums two level-2 codes: 10000 in sales, cost
                            // 7000 and output tax 1000.
                            valorVendas1 = valorVendas1.add(valorVendas2);
                        }
                        valorCusto = valorVendas1.multiply(new CSIBigDecimal("0.7"));
                        impostoSaida = valorVendas1.multiply(new CSIBigDecimal("0.1"));
                        ResumoVendasMercadologico resumoTemp = new ResumoVendasMercadologico(
                            "1",
                            vig,
                            m1,
                            1,
                            0,
                            CSIBigDecimal.getZero(),
                            valorVendas1,
                            valorCusto,
                            impostoSaida
                        );
                        resumos.add(resumoTemp);
                        valorVendas = valorVendas.add(valorVendas1);
                    }
                    valorCusto = valorVendas.multiply(new CSIBigDecimal("0.7"));
                    impostoSaida = valorVendas.multiply(new CSIBigDecimal("0.1"));
                    ResumoVendasMercadologico resumoTemp = new ResumoVendasMercadologico(
                        "1",
                        vig,
                        m,
                        0,
                        0,
                        CSIBigDecimal.getZero(),
                        valorVendas,
                        valorCusto,
                        impostoSaida
                    );
                    resumos.add(resumoTemp);
                }
            }              
            
        } catch (Exception e) {
            // On failure the list built so far is returned, so a partial tree is possible, cut at
            // whichever summary failed.
            CSIDebug.println("=>ERRO");
            CSIDebug.println(e.getMessage());
            e.printStackTrace();
        }
        return resumos;
    }
    
    /**
     * Loads the SP component configuration: a fresh concentrador, then its
     * CadastroGrupoComponentes, then buscaConfSP. Any ExcecaoLocal from those steps is rethrown as
     * ExcecaoErroCAD. main passes the result to SpGeradorConsulta and reads its status.
     */
    public static ConfComponente getConfComponSp() throws ExcecaoErroCAD {
        
        ConcentradorCadastrosP2K concentrador = null;
        ConfComponente confComponenteSp = null;
        CadastroGrupoComponentes cadastro = null;

        try 
        {
    		concentrador = new ConcentradorCadastrosP2K();
    		cadastro = concentrador.getCadastroGrupoComponentes();
    		confComponenteSp = cadastro.buscaConfSP();
        }
        catch(ExcecaoLocal e) 
        {
        	throw new ExcecaoErroCAD(e);
        }        

        return confComponenteSp;
    }
    
    /**
     * Dumps a Consulta to standard output in four parts: every page-header line, the first
     * query-header line, each body element as a GrupoConsulta, then the first footer line. Each
     * line's elements are printed with a leading space. Every body element must be a GrupoConsulta
     * or the cast throws ClassCastException.
     */
    private static void imprimeConsultaABC(Consulta consulta)
    {
    	CSIDebug.println("################################################");
    	CSIDebug.println("Imprime Cabecalho da pagina");
    	for(int i=0; i<consulta.getNumeroLinhasCabecalhoPagina(); i++)
    	{
    		LinhaConsulta linhaCabPagina  = consulta.getLinhaCabecalhoPagina(i);
    		for(int j=0; j<linhaCabPagina.getNumeroElementos(); j++)
    		{
    			System.out.print(" " + linhaCabPagina.getElemento(j));
    		}
    		System.out.println();
    	}
    	CSIDebug.println("################################################");
    	CSIDebug.println("Imprime Cabecalho da consulta");
    	LinhaConsulta linhaCabConsulta = consulta.getLinhaCabecalhoConsulta(0);
		for(int j=0; j<linhaCabConsulta.getNumeroElementos(); j++)
		{
			System.out.print(" " + linhaCabConsulta.getElemento(j));
		}
		System.out.println();
    	
    	CSIDebug.println("################################################");
    	CSIDebug.println("Imprime corpo da consulta");
    	
    	for(int i=0; i<consulta.getNumeroElementosCorpoConsulta(); i++)
    	{
    		// Each top-level group is handed to the recursive printer, which decides per group
    		// whether it holds rows or nested groups.
    		imprimeCorpoConsultaABC((GrupoConsulta)consulta.getElementoCorpoConsulta(i));
    	}
		
    	CSIDebug.println("################################################");
    	CSIDebug.println("Imprime rodape da consulta");
    	
  		// The footer is printed only when at least one footer line exists.
  		if(consulta.getNumeroLinhasRodapeConsulta() > 0)
  		{
    		LinhaConsulta linhaRodConsulta = consulta.getLinhaRodapeConsulta(0);
    		for(int j=0; j<linhaRodConsulta.getNumeroElementos(); j++)
    		{
    			System.out.print(" " + linhaRodConsulta.getElemento(j));
    		}
  		}

  		System.out.println();
    }
	
	/**
	 * Recursive printer for one group. A group with no header lines is a leaf whose body elements
	 * are LinhaConsulta rows. A group with header lines prints its first header line and recurses
	 * into each body element as a nested GrupoConsulta. Recursion depth equals the nesting depth
	 * of the groups.
	 */
	private static void imprimeCorpoConsultaABC(GrupoConsulta grupoConsulta)
	{
		if(grupoConsulta.getNumeroLinhasCabecalho() == 0) //Se nao possui linhas de cabecalho eh o grupo produtos
		{
    		CSIDebug.println("Grupo produto!");
    		for(int j=0; j<grupoConsulta.getNumeroElementosCorpo(); j++)
    		{
    			// A leaf body element must be a LinhaConsulta; anything else throws
    			// ClassCastException.
    			LinhaConsulta linhaProduto = (LinhaConsulta)grupoConsulta.getElementoCorpo(j);
    			for(int k=0; k< linhaProduto.getNumeroElementos(); k++)
    			{
    				System.out.print(" " + linhaProduto.getElemento(k)); 
    			}
        	}
		}
		else //eh o grupo mercadologico
		{
    		CSIDebug.println("Vai imprimir cabecalho do grupo mercadologico");
    		LinhaConsulta linhaCabMercadologico = grupoConsulta.getLinhaCabecalho(0);
    		for(int j=0; j<linhaCabMercadologico.getNumeroElementos(); j++)
    		{
    			System.out.print(" " + linhaCabMercadologico.getElemento(j));
    		}
    		
    		for(int i=0; i<grupoConsulta.getNumeroElementosCorpo(); i++)
    		{
    			GrupoConsulta grupoCorpo = (GrupoConsulta)grupoConsulta.getElementoCorpo(i);
    			imprimeCorpoConsultaABC(grupoCorpo);
    		}
		}
		
	}
	
    /**
     * Needs at least one argument, and only the first character of args[0] picks the option, so
     * "3x" runs option 3. Setup runs before that character is even read: client parameters, the SP
     * configuration, query parameters, a session and the generator.
     */
    public static void main(String[] args) throws ExcecaoErroCAD {

    	Consulta consulta = null;
        StyleSheet report = null;
        String help = 	"Opcoes validas:\n" +
        				"1 ====> Consulta Gerencial Recebimentos\n" +
        				"2 ====> Consolidacao Movto Loja\n" +
        				"3 ====> ABC Vendas Produtos\n" +
        				"4 ====> Vendas por Faixa Horaria\n" +
        				"5 ====> Demonstrativo Geral Vendas\n" +
        				"6 ====> Mapa Resumo ECF\n" +
                        "7 ====> Sintetico Vendas Produto";
        
        // With no arguments only the help text is printed and main returns without touching the
        // database.
        if(args.length == 0)
        {
        	CSIDebug.println("Deve ser passado um parametro.");
        	CSIDebug.println(help);
        }
        else
        {
            //Aqui prepara os parametros para chamar os consolidados!!!
            // ---------------------------------------------------------
        	// ---------------------------------------------------------
            // Cria ParametrosClient
        	CSIDebug.println("Criando o ParametrosClient");
        	// Builds ParametrosClient from three ServidorRMI descriptors without keeping a
        	// reference to the instance.
        	new ParametrosClient(new ServidorRMI("192.168.1.4", "5000", "server1"), new ServidorRMI("192.168.1.4", "5000", "servidorConstantes"), new ServidorRMI("192.168.1.4", "5000", "server1"));
        	CSIDebug.println(" ->OK");

            CSIDebug.println("Criando o ConfComponente");
            // getConfComponSp throws ExcecaoErroCAD, which main declares, so a configuration
            // failure ends the run with that exception.
            ConfComponente confComp = getConfComponSp();
        	CSIDebug.println(" ->OK");
            
            CSIDebug.println("Criando o Estado");
            // Only reads the current state; the value is discarded.
            confComp.getStatus().getEstadoAtual();
        	CSIDebug.println(" ->OK");

        	// Cria parametros consulta (fixos !!!)
            CSIDebug.println("Criando o ParametrosConsultas");
    		// Shared query parameters for every option. Option 3 later lowers nivelQuebra to 1,
    		// and options 5 and 7 replace the period.
    		ParametrosConsultas par = new ParametrosConsultas();
    		par.setClassificacao(2);
    		par.setIntervalo(0.5);
    		par.setLojaInicio("9999");
    		par.setLojaFim("9999");
    		par.setMercadologicoInicio("01");
    		par.setMercadologicoFim("05");
    		par.setNivelQuebra(4);
    		par.setOrdenacao(0);
    	    par.setQuantidade(10);
			
    	    try {
                // Period from Data(1, 1, 2000) to a Data built for now. A failure is only logged,
                // leaving par with its earlier period.
                par.setPeriodo(new Periodo(new Data(1, 1, 2000), new Data()));
    	    } catch(Exception e) {
                CSIDebug.println(" ERRO NO MAIN: setPeriodo");
    	        CSIDebug.println(e);
    	    }
    	    
    	    // Overrides the quantity of 10 set above, so every query runs with 3.
    	    par.setQuantidade(3);
    	    
        	CSIDebug.println(" ->OK");

            CSIDebug.println("Criando o SessaoComponente");
    		SessaoComponente umaSessao = null;
            
    		// Errors from Usuario or SessaoComponente are only logged, ExcecaoP2k by the inner
    		// catch and any other Throwable by the outer one. Either way umaSessao stays null and
    		// the run goes on with a null session.
    		try 
    		{
    		    try {
    		    	Usuario usuario = new Usuario("123", "123456", "123", new ParametrosInternacionalizacao());

                    int identificador = 1;
                    // With identificador = 1 the session id is the string "1".
                    String idSessao = (new Integer(identificador)).toString();
    		        // Cria sessao para comunicacao com o banco e com o servidor (usuario)
                    umaSessao = new SessaoComponente(idSessao, usuario, new Data(), "00");
        	        CSIDebug.println("usuario do main:NENHUM");    
    		    } catch(ExcecaoP2k e) 
        		{
        		    CSIDebug.println(" ERRO NO MAIN: ");
        		    CSIDebug.println(e);                
                }
    		}
    		catch (Throwable exception) {
    		    System.err.println("Exception occurred in main() of com.fensaro.services.gui.basicComponents.CSIGuiCadastro");
    		    exception.printStackTrace(System.out);
    		}

    		CSIDebug.println(" ->OK");
            
    		CSIDebug.println("Adiciona resumos no BD");
        	
        	// ---------------------------------------------------------
        	// ---------------------------------------------------------
            
            SpGeradorConsulta gerador = null;
            try {
                CSIDebug.println("==>CRIANDO O SPGERADORCONSULTA");
                // If construction fails with either configuration or state exception, the error is
                // logged and gerador stays null. Options 2 to 7 then throw NullPointerException,
                // which the ExcecaoNaoLocal catch does not handle.
                gerador = new SpGeradorConsulta(confComp);
                CSIDebug.println("==>O SPGERADORCONSULTA FOI CRIADO");
            }catch(ExcecaoConfiguracaoInvalida e) {
                CSIDebug.println("ERRO na geracao do SpGeradorConsulta");
                CSIDebug.println(e);
            } catch (ExcecaoEstadoInvalido e) {
                CSIDebug.println("ERRO na geracao do SpGeradorConsulta");
                CSIDebug.println(e);
            }
            
            try{
                  // t1 marks the start. t2 - t1 is the generation time in milliseconds and t3 - t2
                  // the conversion time.
                  double t1 = System.currentTimeMillis();
                // An empty args[0] makes charAt(0) throw StringIndexOutOfBoundsException.
                switch (args[0].charAt(0))
                {			
    			case '1':
    			{
                        CSIDebug.println("==>CHAMANDO O METODO : geraConsultaGerencialRecebimentos");
                        CSIDebug.println("==>GEROU A CONSULTA");
                        double t2 = System.currentTimeMillis();
                        CSIDebug.println("Tempo de gerar a consulta = " + (t2 - t1));
                        CSIDebug.println("==>CONVERTENDO PARA O STYLEREPORT");
    				    // Converts with the template directory literal shared by every converter
    				    // call in this switch.
    				    report = ConversorConsultaStyleReport.converteConsultaGerencialRecebimentos(
    				        consulta,
    				        "C:\\p2k\\sp\\template"
    				    );
                        CSIDebug.println("==>CONVERTEU");
                        double t3 = System.currentTimeMillis();
                        CSIDebug.println("Tempo de converter a consulta = " + (t3 - t2));
				
    	        		break;
    			}
    	        		
                    case '2':
                    {
                        CSIDebug.println("==>CHAMANDO O METODO : geraConsolidacaoMovimentoLoja");
	    		        // Generates the store movement consolidation from the shared parameters
	    		        // and session, then converts it.
	    		        consulta = gerador.geraConsolidacaoMovimentoLoja(par, umaSessao);
                        CSIDebug.println("==>GEROU A CONSULTA");
                        double t2 = System.currentTimeMillis();
                        CSIDebug.println("Tempo de gerar a consulta = " + (t2 - t1));
                        CSIDebug.println("==>CONVERTENDO PARA O STYLEREPORT");
    				    report = ConversorConsultaStyleReport.converteConsolidacaoMovtoLoja(
    				        consulta,
    				        "C:\\p2k\\sp\\template"
    				    );
                        CSIDebug.println("==>CONVERTEU");
                        double t3 = System.currentTimeMillis();
                        CSIDebug.println("Tempo de converter a consulta = " + (t3 - t2));
    			        break;
                    }
    			        
    			case '3':
    			{
                    // Lowers the break level to 1 just for this report, overriding the 4 set
                    // earlier.
                    par.setNivelQuebra(1);
                    CSIDebug.println("==>CHAMANDO O METODO : geraABCVendasProdutos");
    	            consulta = gerador.geraABCVendasProdutos(par, umaSessao);
                    CSIDebug.println("==>GEROU A CONSULTA");

                    // The ABC result is dumped before t2 is taken, so its printing time counts
                    // toward the generation time.
                    imprimeConsultaABC(consulta);
                    
                    double t2 = System.currentTimeMillis();
                    CSIDebug.println("Tempo de gerar a consulta = " + (t2 - t1));

                    CSIDebug.println("==>CONVERTENDO PARA O STYLEREPORT");
    			    // Unlike the other converters, this one also receives a fresh
    			    // ParametrosInternacionalizacao.
    			    report = ConversorConsultaStyleReport.converteABCVendasProdutos(
    			        new ParametrosInternacionalizacao(), consulta,
    				    "C:\\p2k\\sp\\template"
    				);
                    CSIDebug.println("==>CONVERTEU");
                    double t3 = System.currentTimeMillis();
                    CSIDebug.println("Tempo de converter a consulta = " + (t3 - t2));
		            
    				break;
    			}
    				
    	        case '4':
    	        {
    	            CSIDebug.println("==>CHAMANDO O METODO : geraVendasFaixaHoraria");
    	            consulta = gerador.geraVendasFaixaHoraria(par,umaSessao);
                    CSIDebug.println("==>GEROU A CONSULTA");

                    // Logs how many top-level body elements the hourly report produced before
                    // converting it.
                    CSIDebug.println("Numero de elementos na consulta: " + consulta.getNumeroElementosCorpoConsulta());
                    double t2 = System.currentTimeMillis();
                    CSIDebug.println("Tempo de gerar a consulta = " + (t2 - t1));
                    CSIDebug.println("==>CONVERTENDO PARA O STYLEREPORT");
                    report = ConversorConsultaStyleReport.converteVendasFaixaHoraria(
                        consulta,
                        "C:\\p2k\\sp\\template"
                    );
                    CSIDebug.println("==>CONVERTEU");
                    double t3 = System.currentTimeMillis();
                    CSIDebug.println("Tempo de converter a consulta = " + (t3 - t2));
                    
                    break;
    	        }
                    
                case '5':
                {
                    try {
                            // Replaces the period with Data(1, 6, 2000) to Data(5, 6, 2000). A
                            // failure is only printed, and generation runs with the earlier
                            // period.
                            par.setPeriodo(new Periodo(new Data(1, 6, 2000), new Data(5, 6, 2000)));
                    } catch(Exception e) {
                            e.printStackTrace();
                    }
                    CSIDebug.println("==>CHAMANDO O METODO : geraDemonstrativoGeralVendas");
                    consulta = gerador.geraDemonstrativoGeralVendas(par, umaSessao);
                    CSIDebug.println("==>GEROU A CONSULTA");
                    double t2 = System.currentTimeMillis();
                    CSIDebug.println("Tempo de gerar a consulta = " + (t2 - t1));
                    CSIDebug.println("==>CONVERTENDO PARA O STYLEREPORT");
                    report = ConversorConsultaStyleReport.converteDemonstrativoGeralVendas(
                        consulta,
                        "C:\\p2k\\sp\\template"
                    );
                    CSIDebug.println("==>CONVERTEU");
                    double t3 = System.currentTimeMillis();
                    CSIDebug.println("Tempo de converter a consulta = " + (t3 - t2));

                    break;                
                }

                case '6':
                {
                    CSIDebug.println("==>CHAMANDO O METODO : geraMapaResumoECF");
                    // Options 6 and 7 get a StyleSheet straight from the generator, skipping the
                    // converter, so only the generation time is logged.
                    report = gerador.geraMapaResumoECF(par,umaSessao);
                    CSIDebug.println("==>GEROU O MAPA RESUMO");
                    double t2 = System.currentTimeMillis();
                    CSIDebug.println("Tempo de gerar o mapa resumo = " + (t2 - t1));
                    break;
                }
                
                case '7': 
                {
                    try {
                            // Period and product sit in one try, so if setPeriodo throws, the
                            // product is never set.
                            par.setPeriodo(new Periodo(new Data(1, 6, 2000), new Data(5, 6, 2000)));
                            CSIDebug.println("Setei o periodo");
                            par.setProduto(new CodGeral("32170"));
                            CSIDebug.println("Setei o codigo geral");
                    } catch(Exception e) {
                            e.printStackTrace();
                    }
                    CSIDebug.println("==>CHAMANDO O METODO : geraSinteticoVendasProduto");
                    report = gerador.geraSinteticoVendasProdutos(par,umaSessao);
                    CSIDebug.println("==>GEROU O SINTETICO VENDAS");
                    double t2 = System.currentTimeMillis();
                    CSIDebug.println("Tempo de gerar o sintetico vendas = " + (t2 - t1));
                    break;
                }
    			// Leaves report null, so the null branch below exits with status 0.
    			default:
    			    CSIDebug.println("Parametro invalido");
    			    CSIDebug.println(help);
    			    break;
                }
            
	            // A PDF is written only when some option produced a report.
	            if(report != null)
	            {
				    String nomeArquivo = "reportTeste.pdf";
				
	                try
	                {
	                    PDFPrinter pdf = null;
		                // The relative name puts reportTeste.pdf in the process's working
		                // directory.
		                pdf = new PDFPrinter(new File(nomeArquivo));
	                    CSIDebug.println("pdf ok");
	                    CSIDebug.println("Seta tamanho da pagina");
	                    // Page size is derived from the report through SpGeradorConsulta.getSize
	                    // and must be set before printing starts.
	                    pdf.setPageSize(SpGeradorConsulta.getSize(report));
			            CSIDebug.println("print");
		                // The report prints into the PDFPrinter's print job, and close completes
		                // the file.
		                report.print(pdf.getPrintJob());
		                CSIDebug.println("Close");
	                    pdf.close();
		                // After a PDF is written the process exits with status 1. An IOException
		                // or a null report exits with status 0.
		                System.exit(1);
	                }
	                catch(IOException e)
	                {
	                    CSIDebug.println (e);
	                    System.exit(0);
	                }
	                System.exit(1);
	            }
		        else 
		        {
			        CSIDebug.println ("Objeto report é nulo. Visualização cancelada.") ;
			        System.exit(0);
		        }
            } catch(ExcecaoNaoLocal e) {
                System.out.println("ERRO no main de TesteMetodosConsulta");
                CSIDebug.println(e);
            }
        }
    }
}
