/*
 * Maintains the UnidadeQuantidadeProduto constant records by checking that incoming data is a
 * DadosConstanteUnidadeQuantidadeProduto, building a ConstanteBDUnidadeQuantidadeProduto through
 * the montador singleton or deriving a ChaveString key from the constant's code, and delegating to
 * the repository fetched from FabricaDALGeral in the constructor. The key from getChave drives
 * consulta, exclui and the optional version check in atualiza. atualiza raises the version by one
 * before writing, while inclui stores the built object as is. Both writing methods convert
 * referential integrity failures into ExcecaoDadoInvalido and rethrow other repository errors.
 */
package com.fensaro.info.constantesBD;

import com.fensaro.info.constantes.DadosConstante;
import com.fensaro.info.constantes.DadosConstanteUnidadeQuantidadeProduto;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.interfaces.constantesBD.IntRepositorioUnidadeQtdProduto;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoVersaoIncorreta;
import com.fensaro.util.CSIDebug;

/**
 * Classe responsavel por manupular os objetos , englobando montador e validadores ,
 * e repositorios
 */

public class ManutencaoDadosUnidadeQtdProduto extends com.fensaro.info.tiposGerais.ManutencaoDadosGerais
{

        /**
         * Construtor
         */
        public ManutencaoDadosUnidadeQtdProduto() throws ExcecaoCADFatal
        {
                // The montador singleton is assigned by its field initializer before this block
                // runs, so both collaborators are ready once construction ends.
                try
                {
                        // Every exception from the factory, including unchecked ones, becomes
                        // ExcecaoCADFatal, so callers never receive an instance with no
                        // repository.
                        this.repositorio = FabricaDALGeral.getCadastroUnidadeQtdProduto();
                }
                catch (Exception e)
                {
                        throw new ExcecaoCADFatal(e);
                }

        }


        //realiza as operacoes sobre o objeto
        private MontadorValidadorUnidadeQtdProduto montador = MontadorValidadorUnidadeQtdProduto.getMyInstance();
        //realiza as operacoes de repositorio de dados
        private IntRepositorioUnidadeQtdProduto repositorio;

        /**
         * Nao implementado; sempre retorna null.
         * @param dado : dados do objeto cadastro.
         * @param checaVersao : ignorado.
         *
         */
        public ObjetoCadastro altera( DadosGerais dado , boolean checaVersao) throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente
        {
                return null;
        }
        /**
         * Atualiza completamente determinado cadastro.
         * @param dado : dados do objeto cadastro.
         * @param checaVersao : true : verifica se a versão no banco de dados é a mesma do objeto que está sendo alterado
         *
         */
        public void atualiza( DadosGerais dado , boolean checaVersao) throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente
        {
                // Null or wrongly typed data is refused with code TG40 and the expected type name,
                // which also protects the cast that follows.
                if (dado == null || !(dado instanceof DadosConstanteUnidadeQuantidadeProduto))
		       {
			 	throw new ExcecaoDadoInvalido("TG40","DadosConstanteUnidadeQuantidadeProduto",null);
			   }
                DadosConstanteUnidadeQuantidadeProduto dados = (DadosConstanteUnidadeQuantidadeProduto)dado;
                // The key is computed first because the version check needs it to find the stored
                // record; code "001" yields ChaveString("001").
                Chave chave = getChave(dados);
                try 
                {
                    // When checaVersao is false the repository is not consulted at all; when it is
                    // true and the repository answers false, the update stops with
                    // ExcecaoVersaoIncorreta inside ExcecaoDadoInvalido, and a fatal query error
                    // is rethrown as ExcecaoErroCAD.
                    if ( checaVersao && !repositorio.versaoRegNaoAtualizado ( dados.getNumeroVersao() , chave ) )
                        throw new ExcecaoDadoInvalido ( new ExcecaoVersaoIncorreta () );
                } catch ( ExcecaoCADFatal e ) {
                    throw new ExcecaoErroCAD (e);
                }
                ConstanteBDUnidadeQuantidadeProduto objeto = montador.montaUnidadeQtdProduto((DadosConstanteUnidadeQuantidadeProduto)dados);
                // The written version is one higher than the built object's, so a built version of
                // 2 is stored as 3 and later version checks see the change.
                objeto.setNumeroVersao(objeto.getNumeroVersao() + 1);
                try
                {
                        repositorio.atualiza(objeto);
                }
                catch (ExcecaoErroCAD e)
                {
                        // A referential integrity failure is reported as invalid data carrying the
                        // original code; every other repository error is rethrown as is.
                        if(e.getExcecaoOriginal() instanceof ExcecaoIntegridadeReferencial)
                        {
                                throw new ExcecaoDadoInvalido(e.getExcecaoOriginal().getCodigo());
                        }
                        else
                                throw e;
                }
        }

        /**
         * Determina se determinado cadastro já existe.
         * @param dado : dados do objeto cadastro.
         *
         */
        public boolean consulta( DadosGerais dado ) throws ExcecaoDadoInvalido, ExcecaoErroCAD
        {
                // The existence test depends only on the key, so only the code of the constant
                // matters here.
                if(dado != null && dado instanceof DadosConstanteUnidadeQuantidadeProduto)
		       {
		    	   	   Chave chave = getChave(dado);
                       return repositorio.consulta(chave);
		       }
			   else{
                   throw new ExcecaoDadoInvalido("TG40","DadosConstanteUnidadeQuantidadeProduto",null);
               }
        }

        /**
         * Exclui determinado cadastro.
         * @param dado : dados do objeto cadastro.
         *
         */
        public void exclui( DadosGerais dado ) throws ExcecaoIntegridadeReferencial, ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente
        {
                if(dado != null && dado instanceof DadosConstanteUnidadeQuantidadeProduto)
		       {
		               Chave chave = getChave(dado);
                       // Deletion is by key alone; no object is built and no version is checked
                       // before the repository call.
                       repositorio.exclui(chave);
				}
			   else
                 throw new ExcecaoDadoInvalido("TG40","DadosConstanteUnidadeQuantidadeProduto",null);
        }

        /**
         * Apresenta o objeto cadastro em forma de chave.
         * @param dado : dados do objeto cadastro.
         *
         */
        public Chave getChave( DadosGerais dado ) throws ExcecaoDadoInvalido
        {
                try
                {
                        // A null dado survives the cast but fails on getCodigo, as does a null
                        // code on getValor; all such failures become ExcecaoDadoInvalido wrapping
                        // ExcecaoLocal with empty messages.
                        DadosConstanteUnidadeQuantidadeProduto dados = (DadosConstanteUnidadeQuantidadeProduto)dado;
                        return new ChaveString((((DadosConstante) dados).getCodigo()).getValor());
                }
                catch (Exception e)
                {
                        throw new ExcecaoDadoInvalido("",new ExcecaoLocal("",e));
                }
        }

        /**
         * Inclui determinado cadastro.
         * @param dado : dados do objeto cadastro.
         *
         */
        public void inclui( DadosGerais dado ) throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoJaExistente
        {
                if(dado != null && dado instanceof DadosConstanteUnidadeQuantidadeProduto)
		       {
                   DadosConstanteUnidadeQuantidadeProduto dados = (DadosConstanteUnidadeQuantidadeProduto)dado;
                   // The built object goes to the repository with its version unchanged, unlike in
                   // atualiza.
                   ConstanteBDUnidadeQuantidadeProduto objeto = montador.montaUnidadeQtdProduto(dados);
                   try
                   {
                        repositorio.inclui(objeto);
                   }
                   catch (ExcecaoErroCAD e)
                   {
                        // Only referential integrity failures are converted here; other
                        // ExcecaoErroCAD instances propagate unchanged.
                        if(e.getExcecaoOriginal() instanceof ExcecaoIntegridadeReferencial)
                        {
                                throw new ExcecaoDadoInvalido(e.getExcecaoOriginal().getCodigo());
                        }
                        else
                                throw e;
                   }
		    	}
			   else
                 throw new ExcecaoDadoInvalido("TG40","DadosConstanteUnidadeQuantidadeProduto",null);
        }

        /**
         * Nao implementado; sempre retorna null.
         * @param dado : dados do objeto cadastro.
         *
         */
        public ObjetoCadastro monta(DadosGerais dado) throws ExcecaoDadoInvalido, ExcecaoErroCAD
        {
                return null;
        }
        
        public static void main ( String [] args ) throws Exception {
            com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K concP2k = new com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K ();
            CadastroConstanteBDUnidadeEmbalagem cadOO = concP2k.getCadastroConstanteBDUnidadeEmbalagem();
            CSIDebug.println ( "\n\n\n=>> Inicio do Teste \n\n\n");
            // The lookup of key "001" is enclosed in one transaction begun and committed on the
            // products database.
            concP2k.getCadastroBancoProdutos().beginTransaction ( 6 );
            
            cadOO.busca ( new ChaveString ( "001" ) );
            
            concP2k.getCadastroBancoProdutos().commitTransaction();
            
            try {
                // Begin and commit run with nothing between them; the rollback runs only when one
                // of them throws, and the stack trace is printed first.
                FabricaDALGeral.getBancoProdutos().beginTransaction(7);
                FabricaDALGeral.getBancoProdutos().commitTransaction();
            }catch(Exception e){
                e.printStackTrace();
                FabricaDALGeral.getBancoProdutos().rollbackTransaction();
            }
                
            CSIDebug.println ( "\n\n\n=>> Fim do Teste \n\n\n");
        }
        
}
