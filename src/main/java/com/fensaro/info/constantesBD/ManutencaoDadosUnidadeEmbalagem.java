/*
 * Maintains the UnidadeEmbalagem constant records: every public operation except altera and monta
 * first requires a DadosConstanteUnidadeEmbalagem, then either builds a
 * ConstanteBDUnidadeEmbalagem through the shared montador or derives a ChaveString key from the
 * constant's code, and hands the result to the repository obtained from FabricaDALGeral at
 * construction. atualiza can compare the stored version before writing and always raises the
 * version by one. atualiza and inclui turn repository failures caused by referential integrity
 * into ExcecaoDadoInvalido and rethrow all others unchanged. main runs a key lookup and then an
 * empty transaction against the products database.
 */
package com.fensaro.info.constantesBD;

import com.fensaro.info.constantes.DadosConstante;
import com.fensaro.info.constantes.DadosConstanteUnidadeEmbalagem;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.interfaces.constantesBD.IntRepositorioUnidadeEmbalagem;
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

public class ManutencaoDadosUnidadeEmbalagem extends com.fensaro.info.tiposGerais.ManutencaoDadosGerais
{


        /**
         * The montador field initializer runs before this body, so the singleton is already set
         * when the repository is requested.
         */
        public ManutencaoDadosUnidadeEmbalagem() throws ExcecaoCADFatal
        {
                try
                {
                        // Any failure while obtaining the repository, checked or not, is wrapped
                        // in ExcecaoCADFatal, so an instance never exists without a repository.
                        this.repositorio = FabricaDALGeral.getCadastroUnidadeEmbalagem();
                }
                catch (Exception e)
                {
                        throw new ExcecaoCADFatal(e);
                }
        }

        //realiza as operacoes sobre o objeto
        private MontadorValidadorUnidadeEmbalagem montador = MontadorValidadorUnidadeEmbalagem.getMyInstance();

        //realiza as operacoes de repositorio de dados
        private IntRepositorioUnidadeEmbalagem repositorio;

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
               // Rejecting wrong types here, before any cast, keeps the later cast from throwing
               // ClassCastException and reports the expected type name instead.
               if (dado == null || !(dado instanceof DadosConstanteUnidadeEmbalagem))
		       {
			 	 throw new ExcecaoDadoInvalido("TG40","DadosConstanteUnidadeEmbalagem",null);
			   }
                DadosConstanteUnidadeEmbalagem dados = (DadosConstanteUnidadeEmbalagem)dado;
                // The key is needed before the version check because the repository looks the
                // stored record up by it; a constant with code "001" gives ChaveString("001").
                Chave chave = getChave(dados);
                try 
                {
                    // Short-circuit evaluation means the repository is queried only when
                    // checaVersao is true; a false answer aborts the update with
                    // ExcecaoVersaoIncorreta wrapped in ExcecaoDadoInvalido, and a fatal error
                    // from that query is rethrown as ExcecaoErroCAD.
                    if ( checaVersao && !repositorio.versaoRegNaoAtualizado ( dados.getNumeroVersao() , chave ) )
                        throw new ExcecaoDadoInvalido ( new ExcecaoVersaoIncorreta () );
                } catch ( ExcecaoCADFatal e ) {
                    throw new ExcecaoErroCAD (e);
                }
                ConstanteBDUnidadeEmbalagem objeto = montador.montaUnidadeEmbalagem((DadosConstanteUnidadeEmbalagem)dados);
                // The stored version is always one above the built object's version, for example 4
                // becomes 5, so a later update with checaVersao sees the change.
                objeto.setNumeroVersao(objeto.getNumeroVersao() + 1);
                try
                {
                        repositorio.atualiza(objeto);
                }
                catch (ExcecaoErroCAD e)
                {
                        // Only referential integrity failures are converted, keeping their
                        // original code; any other ExcecaoErroCAD reaches the caller unchanged.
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
                // Returns the repository's answer for the derived key; wrong or null data ends in
                // ExcecaoDadoInvalido below rather than false.
                if(dado != null && dado instanceof DadosConstanteUnidadeEmbalagem)
		       {
		               Chave chave = getChave(dado);
                       return repositorio.consulta(chave);
		       }
			   throw new ExcecaoDadoInvalido("TG40","DadosConstanteUnidadeEmbalagem",null);
        }

        /**
         * Exclui determinado cadastro.
         * @param dado : dados do objeto cadastro.
         *
         */
        public void exclui( DadosGerais dado ) throws ExcecaoIntegridadeReferencial, ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente
        {
                if(dado != null && dado instanceof DadosConstanteUnidadeEmbalagem)
		       {
		               Chave chave = getChave(dado);
                       // Deletion uses only the key, so no object is built and no version is
                       // compared; repository exceptions propagate as declared.
                       repositorio.exclui(chave);
				}
			    else
                 throw new ExcecaoDadoInvalido("TG40","DadosConstanteUnidadeEmbalagem",null);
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
                        // A null dado passes the cast but fails on getCodigo, and a null code
                        // fails on getValor; every such failure surfaces as ExcecaoDadoInvalido
                        // wrapping ExcecaoLocal.
                        DadosConstanteUnidadeEmbalagem dados = (DadosConstanteUnidadeEmbalagem)dado;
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
                if(dado != null && dado instanceof DadosConstanteUnidadeEmbalagem)
		       {
                   DadosConstanteUnidadeEmbalagem dados = (DadosConstanteUnidadeEmbalagem)dado;
                   // Unlike atualiza, the built object is stored with the version it was built
                   // with, untouched.
                   ConstanteBDUnidadeEmbalagem objeto = montador.montaUnidadeEmbalagem(dados);
                   try
                   {
                        repositorio.inclui(objeto);
                   }
                   catch (ExcecaoErroCAD e)
                   {
                        if(e.getExcecaoOriginal() instanceof ExcecaoIntegridadeReferencial)
                        {
                                throw new ExcecaoDadoInvalido(e.getExcecaoOriginal().getCodigo());
                        }
                        else
                                throw e;
                   }
                }
				else
				  throw new ExcecaoDadoInvalido("TG40","DadosConstanteUnidadeEmbalagem",null);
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
            // The lookup runs between beginTransaction and commitTransaction on the products
            // database reached through the concentrator.
            concP2k.getCadastroBancoProdutos().beginTransaction ( 6 );

            cadOO.busca ( new ChaveString ( "001" ) );

            concP2k.getCadastroBancoProdutos().commitTransaction();

            try {
                // This second transaction has no work inside; rollback is reached only if begin or
                // commit throws.
                FabricaDALGeral.getBancoProdutos().beginTransaction(7);
                FabricaDALGeral.getBancoProdutos().commitTransaction();
            }catch(Exception e){
                e.printStackTrace();
                FabricaDALGeral.getBancoProdutos().rollbackTransaction();
            }

            CSIDebug.println ( "\n\n\n=>> Fim do Teste \n\n\n");
        }
}
