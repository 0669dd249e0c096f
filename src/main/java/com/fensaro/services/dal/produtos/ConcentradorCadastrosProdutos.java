/*
 * Builds and hands out the registry objects (the Cadastro* types) for the product data layer, each
 * wired to a data-access object that is bound to a CADBancoProdutos. It keeps two independent
 * sets. The default set lives in static fields and is built all at once on the first call to any
 * no-argument getter. The per-directory sets are built on the first directory getter call for a
 * given path: that call also creates the directory on disk, stores the bank in
 * conjuntoBancoProdutos and stores the registries in conjuntoCadastros under string keys. Every
 * getter runs its initialization first, serialized on monitorGeral, and then returns the stored
 * object; subclasses supply instanciaCadastroProduto, which both build paths call with the bank
 * they just made.
 */
package com.fensaro.services.dal.produtos;

import com.fensaro.info.bancos.CadastroBanco;
import com.fensaro.info.bancos.RepositorioBanco;
import com.fensaro.info.constantesBD.CadastroConstanteBDTecladoDisponivel;
import com.fensaro.info.constantesBD.CadastroConstanteBDUnidadeEmbalagem;
import com.fensaro.info.constantesBD.CadastroConstanteBDUnidadeQuantidadeProduto;
import com.fensaro.info.constantesBD.RepositorioConstanteBD;
import com.fensaro.info.layoutsImpressao.CadastroLayout;
import com.fensaro.info.layoutsImpressao.RepositorioLayout;
import com.fensaro.info.mercadologicos.CadastroMercadologico;
import com.fensaro.info.mercadologicos.CadastroNivelMercadologico;
import com.fensaro.info.mercadologicos.RepositorioMercadologico;
import com.fensaro.info.mercadologicos.RepositorioNivelMercadologico;
import com.fensaro.info.moeda.CadastroMoedas;
import com.fensaro.info.moeda.RepositorioMoedas;
import com.fensaro.info.montadoras.CadastroMontadora;
import com.fensaro.info.montadoras.RepositorioMontadora;
import com.fensaro.info.planosPagamentos.CadastroPlanoPagamento;
import com.fensaro.info.planosPagamentos.RepositorioPlanoPagamento;
import com.fensaro.info.produtos.CadastroItemGrupo;
import com.fensaro.info.produtos.CadastroRelProdutoComposto;
import com.fensaro.info.produtos.CadastroTipoPrecoVenda;
import com.fensaro.info.produtos.CadastroTipoProduto;
import com.fensaro.info.produtos.RepositorioItemGrupo;
import com.fensaro.info.produtos.RepositorioRelProdutoComposto;
import com.fensaro.info.produtos.RepositorioTipoPrecoVenda;
import com.fensaro.info.produtos.RepositorioTipoProduto;
import com.fensaro.info.recebimentos.CadastroFormasRecebimento;
import com.fensaro.info.recebimentos.RepositorioFormasRecebimento;
import com.fensaro.info.telaspdv.CadastroTelaPDV;
import com.fensaro.info.tributos.CadastroCategoriasFiscais;
import com.fensaro.info.tributos.CadastroFigurasFiscais;
import com.fensaro.info.tributos.CadastroLocaisFiscais;
import com.fensaro.info.tributos.CadastroNaturezasOperacao;
import com.fensaro.info.tributos.CadastroPercentuaisImpostos;
import com.fensaro.info.tributos.RepositorioCategoriasFiscais;
import com.fensaro.info.tributos.RepositorioFigurasFiscais;
import com.fensaro.info.tributos.RepositorioLocaisFiscais;
import com.fensaro.info.tributos.RepositorioNaturezasOperacao;
import com.fensaro.info.tributos.RepositorioPercentuaisImpostoComCodigo;
import com.fensaro.info.usuarios.CadastroFuncoes;
import com.fensaro.info.usuarios.CadastroUsuarios;
import com.fensaro.info.usuarios.RepositorioFuncoes;
import com.fensaro.info.usuarios.RepositorioUsuarios;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.produtos.bancos.CADBancos;
import com.fensaro.services.dal.produtos.constantes.CADConstantes;
import com.fensaro.services.dal.produtos.currency.CADMoedas;
import com.fensaro.services.dal.produtos.layouts.CADLayouts;
import com.fensaro.services.dal.produtos.mercadologico.CADMercadologico;
import com.fensaro.services.dal.produtos.mercadologico.CADNivelMercadologico;
import com.fensaro.services.dal.produtos.montadoras.CADMontadoras;
import com.fensaro.services.dal.produtos.pagamento.CADPlanoPagamento;
import com.fensaro.services.dal.produtos.produto.CADItemGrupo;
import com.fensaro.services.dal.produtos.produto.CADTipoPrecoVenda;
import com.fensaro.services.dal.produtos.produto.CADTipoProduto;
import com.fensaro.services.dal.produtos.recebimento.CADFormasRecebimento;
import com.fensaro.services.dal.produtos.relProdComposto.CADRelProdComposto;
import com.fensaro.services.dal.produtos.tributos.CADCategoriasFiscais;
import com.fensaro.services.dal.produtos.tributos.CADFigurasFiscais;
import com.fensaro.services.dal.produtos.tributos.CADLocaisFiscais;
import com.fensaro.services.dal.produtos.tributos.CADNaturezasOperacao;
import com.fensaro.services.dal.produtos.tributos.CADPercentuaisImpostoComCodigo;
import com.fensaro.services.dal.produtos.usuarios.CADFuncoes;
import com.fensaro.services.dal.produtos.usuarios.CADUsuarios;
import com.fensaro.services.dal.tipos.ConjuntoCadastros;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.io.File;

/**
 * Abstract only because subclasses must implement instanciaCadastroProduto. All state is static,
 * so every instance of every subclass shares the same default registries and the same
 * per-directory maps, and the instance getters are only entry points to that shared state.
 */
public abstract class ConcentradorCadastrosProdutos
{
   /**
    * Bank behind the whole default set. It is created first in inicializaCadastros(), passed to
    * every data-access object built there, and handed to instanciaCadastroProduto.
    */
   private static CADBancoProdutos cadastroBancoProdutos;
   private static CadastroFuncoes cadastroFuncoes;
   private static CadastroUsuarios cadastroUsuarios;
   private static String database;
   
   
   /**
    * These default registries stay null until inicializaCadastros() has run. The no-argument
    * getters never read them without calling it first.
    */
   private static CadastroMercadologico cadastroMercadologico;
   private static CadastroNivelMercadologico cadastroNivelMercadologico;
   private static CadastroPlanoPagamento cadastroPlanoPagamento;
   private static CadastroCategoriasFiscais cadastroCategoriasFiscais;
   private static CadastroTipoProduto cadastroTipoProduto;
   private static CadastroItemGrupo cadastroItemGrupo;
   
   private static CadastroLocaisFiscais cadastroLocais;
   private static CadastroNaturezasOperacao cadastroNaturezasOperacao;
   private static CadastroFigurasFiscais cadastroFigurasFiscais;
   private static CadastroTipoPrecoVenda cadastroTipoPrecoVenda;
   private static CadastroPercentuaisImpostos cadastroPercentuais;
   private static CadastroFormasRecebimento cadastroFormasRecebimento;
   private static CadastroLayout cadastroLayout;
   private static CadastroMoedas cadastroMoeda;
   private static CadastroMontadora cadastroMontadora;
   private static CadastroConstanteBDUnidadeQuantidadeProduto cadastroConstanteBDUnidadeQuantidadeProduto;
   private static CadastroConstanteBDUnidadeEmbalagem cadastroConstanteBDUnidadeEmbalagem;
   private static CadastroConstanteBDTecladoDisponivel cadastroConstanteBDTecladoDisponivel;
   private static CadastroTelaPDV cadastroTelaPDV;
   /**
    * Marks the default set as built, once per class load. It is set to true at the start of the
    * build while monitorGeral is held, so later callers skip straight past the build.
    */
   private static boolean cadastrosInicializados = false;
   /**
    * Getter para cadastroBancoProdutos
    *
    * @return Cadastro de CADBancoProdutos
    */
   public CADBancoProdutos getCadastroBancoProdutos() throws ExcecaoCADFatal
   {
      // Every no-argument getter has this shape: force the one-time build of the default set, then
      // return the static field it filled. The first call to any of them builds every default
      // registry, not just the one requested.
      inicializaCadastros();
      return cadastroBancoProdutos;
   }
   
   /**
    * Declared apart from the other default registry fields but filled in the same pass, from a
    * CADBancos bound to cadastroBancoProdutos.
    */
   private static  CadastroBanco cadastroBanco;
   /**
    * Getter para cadastroBanco
    *
    * @return Cadastro de Bancos
    */
   public CadastroBanco getCadastroBancos() throws ExcecaoCADFatal
   {
      // Same pattern as the other no-argument getters; the result is the bank registry created at
      // the start of the default build.
      inicializaCadastros();
      return cadastroBanco;
   }

   /**
    * Getter para cadastroCategoriasFiscais
    *
    * @return Cadastro de CadastroCategoriasFiscais
    */
   public CadastroCategoriasFiscais getCadastroCategoriasFiscais() throws ExcecaoCADFatal
   {
      inicializaCadastros();
      return cadastroCategoriasFiscais;
   }
   
   /**
    * Getter para CadastroConstanteBDTecladoDisponivel
    *
    * @return Cadastro de CadastroConstanteBDTecladoDisponivel
    */
   public CadastroConstanteBDTecladoDisponivel getCadastroConstanteBDTecladoDisponivel() throws ExcecaoCADFatal
   {
      // All three constant registries are created together in the default build, so asking for any
      // one of them also builds the other two.
      inicializaCadastros();
      return cadastroConstanteBDTecladoDisponivel;
   }
   
   /**
    * Getter para CadastroConstanteBDUnidadeEmbalagem
    *
    * @return Cadastro de CadastroConstanteBDUnidadeEmbalagem
    */
   public CadastroConstanteBDUnidadeEmbalagem getCadastroConstanteBDUnidadeEmbalagem() throws ExcecaoCADFatal
   {
      inicializaCadastros();
      return cadastroConstanteBDUnidadeEmbalagem;
   }
   
   /**
    * Getter para CadastroConstanteBDUnidadeQuantidadeProduto
    *
    * @return Cadastro de CadastroConstanteBDUnidadeQuantidadeProduto
    */
   public CadastroConstanteBDUnidadeQuantidadeProduto getCadastroConstanteBDUnidadeQuantidadeProduto() throws ExcecaoCADFatal
   {
      inicializaCadastros();
      return cadastroConstanteBDUnidadeQuantidadeProduto;
   }
    
   /**
    * Getter para cadastroFigurasFiscais
    *
    * @return Cadastro de CadastroFigurasFiscais
    */
   public final CadastroFigurasFiscais getCadastroFigurasFiscais() throws ExcecaoCADFatal
   {
      // Declared final, unlike most getters here, so a subclass cannot override how the default
      // fiscal-figure registry is reached.
      inicializaCadastros();
      return cadastroFigurasFiscais;
   }
   
   /**
    * Getter para cadastroFormasRecebimento
    *
    * @return Cadastro de CadastroFormasRecebimento
    */
   public CadastroFormasRecebimento getCadastroFormasRecebimento() throws ExcecaoCADFatal
   {
      inicializaCadastros();
      return cadastroFormasRecebimento;
   }

   /**
    * Getter para cadastroFuncoes
    *
    * @return Cadastro de CadastroFuncoes
    */
   public CadastroFuncoes getCadastroFuncoes() throws ExcecaoCADFatal
   {
      inicializaCadastros();
      return cadastroFuncoes;
   }
   
   /**
    * Getter para cadastroItemGrupo
    *
    * @return Cadastro de CadastroItemGrupo
    */
   public CadastroItemGrupo getCadastroItemGrupo() throws ExcecaoCADFatal
   {
      inicializaCadastros();
      return cadastroItemGrupo;
   }

   /**
    * Getter para cadastroLayout
    *
    * @return Cadastro de CadastroLayout
    */
   public CadastroLayout getCadastroLayout() throws ExcecaoCADFatal
   {
      inicializaCadastros();
      return cadastroLayout;
   }

   /**
    * Getter para cadastroLocais
    *
    * @return Cadastro de CadastroLocaisFiscais
    */
   public CadastroLocaisFiscais getCadastroLocaisFiscais() throws ExcecaoCADFatal
   {
      inicializaCadastros();
      return cadastroLocais;
   }

   /**
    * Getter para cadastroMercadologico
    *
    * @return Cadastro de CadastroMercadologico
    */
   public CadastroMercadologico getCadastroMercadologico() throws ExcecaoCADFatal
   {
      inicializaCadastros();
      return cadastroMercadologico;
   }

   /**
    * Getter para cadastroMoeda
    *
    * @return Cadastro de cadastroMoeda
    */
   public CadastroMoedas getCadastroMoeda() throws ExcecaoCADFatal
   {
      inicializaCadastros();
      return cadastroMoeda;
   }

   /**
    * Getter para cadastroMontadora
    *
    * @return Cadastro de cadastroMontadora
    */
   public CadastroMontadora getCadastroMontadoras() throws ExcecaoCADFatal
   {
      inicializaCadastros();
      return cadastroMontadora;
   }

   /**
    * Getter para cadastroNaturezasOperacao
    *
    * @return Cadastro de CadastroNaturezasOperacao
    */
   public CadastroNaturezasOperacao getCadastroNaturezasOperacao() throws ExcecaoCADFatal
   {
      inicializaCadastros();
      return cadastroNaturezasOperacao;
   }

   /**
    * Getter para cadastroNivelMercadologico
    *
    * @return Cadastro de CadastroNivelMercadologico
    */
   public CadastroNivelMercadologico getCadastroNivelMercadologico() throws ExcecaoCADFatal
   {
      inicializaCadastros();
      return cadastroNivelMercadologico;
   }

   /**
    * Getter para CadastroPercentuaisImpostos
    *
    * @return Cadastro de CadastroPercentuaisImpostos
    */
   public CadastroPercentuaisImpostos getCadastroPercentuais() throws ExcecaoCADFatal
   {
      inicializaCadastros();
      // Returns the registry built on a CADPercentuaisImpostoComCodigo repository, which is typed
      // as RepositorioPercentuaisImpostoComCodigo in the build.
      return cadastroPercentuais;
   }

   /**
    * Getter para cadastroPlanoPagamento
    *
    * @return Cadastro de CadastroPlanoPagamento
    */
   public CadastroPlanoPagamento getCadastroPlanoPagamento() throws ExcecaoCADFatal
   {
      inicializaCadastros();
      return cadastroPlanoPagamento;
   }

   /**
    * Getter para cadastroTipoPrecoVenda
    *
    * @return Cadastro de CadastroTipoPrecoVenda
    */
   public CadastroTipoPrecoVenda getCadastroTipoPrecoVenda() throws ExcecaoCADFatal
   {
      inicializaCadastros();
      return cadastroTipoPrecoVenda;
   }

   /**
    * Getter para cadastroTipoProduto
    *
    * @return Cadastro de CadastroTipoProduto
    */
   public CadastroTipoProduto getCadastroTipoProduto() throws ExcecaoCADFatal
   {
      inicializaCadastros();
      return cadastroTipoProduto;
   }

   /**
    * Getter para cadastroUsuarios
    *
    * @return Cadastro de CadastroUsuarios
    */
   public CadastroUsuarios getCadastroUsuarios() throws ExcecaoCADFatal
   {
      inicializaCadastros();
      // The user registry is the last one assigned in the default build, after the subclass hook.
      return cadastroUsuarios;
   }

   /**
    * Instancia todos os cadastros como singleton
    */
   protected void inicializaCadastros() throws ExcecaoCADFatal
   {
      // Both initialization methods lock this same static object, so the default build and any
      // per-directory build never overlap. A thread that waited here sees every field the building
      // thread wrote once it gets the lock.
      synchronized (monitorGeral)
      {
         if(!cadastrosInicializados){
            // Set before anything is constructed. Because the lock is held for the whole build, no
            // other thread can see the flag as true while the fields are still unassigned.
            cadastrosInicializados = true;
                         
            // Every data-access object created below receives this one bank instance, so the whole
            // default set works against the same CADBancoProdutos.
            cadastroBancoProdutos = new CADBancoProdutos();
            
            RepositorioBanco rBanco = new CADBancos(cadastroBancoProdutos);
            cadastroBanco = new CadastroBanco(rBanco);
            
            RepositorioCategoriasFiscais r = new CADCategoriasFiscais(cadastroBancoProdutos);
            cadastroCategoriasFiscais = new CadastroCategoriasFiscais(r);
            
            // The three constant registries each get their own CADConstantes over the shared bank
            // rather than sharing one repository object.
            RepositorioConstanteBD rCosntBd = new CADConstantes(cadastroBancoProdutos);
            cadastroConstanteBDTecladoDisponivel = new CadastroConstanteBDTecladoDisponivel(rCosntBd);
            
            RepositorioConstanteBD rCosntBd2 = new CADConstantes(cadastroBancoProdutos);
            cadastroConstanteBDUnidadeEmbalagem = new CadastroConstanteBDUnidadeEmbalagem(rCosntBd2);
            
            RepositorioConstanteBD rCosntBd3 = new CADConstantes(cadastroBancoProdutos);
            cadastroConstanteBDUnidadeQuantidadeProduto = new CadastroConstanteBDUnidadeQuantidadeProduto(rCosntBd3);
            
            // From here on each pair follows the same order: build the data-access object over the
            // shared bank, then wrap it in its registry and store it in the static field.
            RepositorioFigurasFiscais l = new CADFigurasFiscais(cadastroBancoProdutos);
            cadastroFigurasFiscais = new CadastroFigurasFiscais(l);
            
            RepositorioFormasRecebimento rFormas = new CADFormasRecebimento(cadastroBancoProdutos);
            cadastroFormasRecebimento = new CadastroFormasRecebimento(rFormas);
            
            RepositorioFuncoes rFuncoes = new CADFuncoes(cadastroBancoProdutos);
            cadastroFuncoes = new CadastroFuncoes(rFuncoes);
            
            RepositorioItemGrupo rGrupo = new CADItemGrupo(cadastroBancoProdutos);
            cadastroItemGrupo = new CadastroItemGrupo(rGrupo);
            
            RepositorioLayout rLayout = new CADLayouts(cadastroBancoProdutos);
            cadastroLayout = new CadastroLayout(rLayout);
            
            RepositorioLocaisFiscais rl = new CADLocaisFiscais(cadastroBancoProdutos);
            cadastroLocais = new CadastroLocaisFiscais(rl);
            
            RepositorioMercadologico rMercs = new CADMercadologico(cadastroBancoProdutos);
            cadastroMercadologico = new CadastroMercadologico(rMercs);
            
            RepositorioMoedas rMoedas = new CADMoedas(cadastroBancoProdutos);
            cadastroMoeda = new CadastroMoedas(rMoedas);
            
            RepositorioMontadora rMontadora = new CADMontadoras(cadastroBancoProdutos);
            cadastroMontadora = new CadastroMontadora(rMontadora);
            
            RepositorioNaturezasOperacao rNat = new CADNaturezasOperacao(cadastroBancoProdutos);
            cadastroNaturezasOperacao = new CadastroNaturezasOperacao(rNat);
            
            RepositorioNivelMercadologico rNm = new CADNivelMercadologico(cadastroBancoProdutos);
            cadastroNivelMercadologico = new CadastroNivelMercadologico(rNm);
            
            RepositorioPercentuaisImpostoComCodigo rPercent = new CADPercentuaisImpostoComCodigo(cadastroBancoProdutos);
            cadastroPercentuais = new CadastroPercentuaisImpostos(rPercent);
            
            RepositorioPlanoPagamento rPlanPag = new CADPlanoPagamento(cadastroBancoProdutos);
            cadastroPlanoPagamento = new CadastroPlanoPagamento(rPlanPag);
            
            // This relation registry exists only in the default build. The per-directory build
            // creates no counterpart, and it has no directory getter.
            RepositorioRelProdutoComposto rRelProdComp = new CADRelProdComposto(cadastroBancoProdutos);
            cadastroRelProdutoComposto = new CadastroRelProdutoComposto(rRelProdComp);
            
            // Subclass hook, run after the relation registry and before the sale-price-type
            // registry. It receives the default bank, so anything it builds shares that bank with
            // the registries above. An ExcecaoCADFatal thrown here stops the build before the
            // remaining registries are assigned.
            instanciaCadastroProduto(cadastroBancoProdutos);
            RepositorioTipoPrecoVenda rTpv = new CADTipoPrecoVenda(cadastroBancoProdutos);
            cadastroTipoPrecoVenda = new CadastroTipoPrecoVenda(rTpv);
            
            RepositorioTipoProduto rTipoProd = new CADTipoProduto(cadastroBancoProdutos);
            cadastroTipoProduto = new CadastroTipoProduto(rTipoProd);
            
            RepositorioUsuarios rUsuarios = new CADUsuarios(cadastroBancoProdutos);
            cadastroUsuarios = new CadastroUsuarios(rUsuarios);
            
            
         }   
      }//end sincronized
   }

   /**
    * Called by both build paths while monitorGeral is held, each time with the bank that path just
    * created: the default bank from inicializaCadastros() and a directory bank from
    * inicializaCadastros(String). An implementation cannot rely on registries created after its
    * call point, such as the sale-price-type, product-type and user registries.
    */
   protected abstract void instanciaCadastroProduto(CADBancoProdutos cadastroBancoProdutos) throws ExcecaoCADFatal;
   
   /**
    * Maps a directory string to its CADBancoProdutos. The presence of an entry here is what marks
    * that directory as already initialized.
    */
   private static ConjuntoBancoProdutos conjuntoBancoProdutos = new ConjuntoBancoProdutos();  
   
   /**
    * Creates the directory and any missing parents one level at a time by walking the
    * File.separator positions. Example with separator "/" and diretorio "a/b/c": the first
    * separator is at 1, so dir becomes "a"; inicio moves to 1 and the next separator is at 3, so
    * substring(1,3) = "/b" is appended, giving "a/b"; no separator follows, so the loop ends and
    * "a/b/c" is made last. The results of mkdir are not checked.
    */
   private void criaDiretorio(String diretorio)
   {
         
      File f = new File(diretorio);
      // An existing path returns at once, so calling this for an already created directory costs
      // one existence check.
      if (f.exists())
         return;
      
      // With no separator at all, for example "dados", indexOf returns -1, the loop body never
      // runs, and only the final mkdir creates the directory.
      int indice = 0;
      int inicio = 0;
      //Busca a primeira ocorrencia do separador
      indice = diretorio.indexOf(File.separator);
      String dir = "";
      //Enquanto houver separador
      while(indice >= 0)
      {
         //Concatena o trecho do diretorio até o próximo separador
         dir = dir + diretorio.substring(inicio, indice);
         f = new File(dir);
         //Cria o diretório
         f.mkdir();
         // inicio is set to the separator position, not one past it, so the next substring starts
         // with the separator and the growing path keeps its separators.
         inicio = indice;
         //Procura o próximo separador
         indice = diretorio.indexOf(File.separator, indice+1);
      }
      //Cria o último diretório
      f = new File(diretorio);
      // Creates the last path component, which has no separator after it and so is never reached
      // inside the loop.
      f.mkdir();
   }   
   
   /**
    * Getter para o CADBancoProdutos do diretorio informado
    *
    * @return Cadastro de CADBancoProdutos
    */
   public CADBancoProdutos getCadastroBancoProdutos(String diretorio) throws ExcecaoCADFatal
   {
      // Runs the per-directory build first, so the bank for the directory is registered before the
      // lookup below on the first call.
      inicializaCadastros(diretorio);
      CADBancoProdutos cad = null;
      try
      {
         // If busca reports the directory as absent, the exception is swallowed and null is
         // returned instead.
         cad = conjuntoBancoProdutos.busca(diretorio);
      }
      catch (ExcecaoObjetoInexistente inexistente) {}
      return cad;
   }
      
   /**
    * Builds a bank and every registry for one directory, once per distinct directory string. Keys
    * are plain strings, so two spellings of the same path, for example with and without a trailing
    * separator, get separate banks, separate registries and separate cache entries.
    */
   protected void inicializaCadastros(String diretorio) throws ExcecaoCADFatal
   {
      synchronized (monitorGeral)
      {
         CADBancoProdutos cadBancoPRod = null;
         // Only the bank map decides whether this block runs. Once a directory's bank is
         // registered, later calls skip all registry creation, even for keys that are missing from
         // conjuntoCadastros.
         if(!conjuntoBancoProdutos.consulta(diretorio))
         {
            // The directory is created on disk before the bank that uses it is constructed.
            criaDiretorio(diretorio);
            // This bank serves only this directory; the default bank from the no-argument build is
            // never used on this path.
            cadBancoPRod = new CADBancoProdutos(diretorio, null);
            try
            {
               // The duplicate-key exception is swallowed. The consulta check above, made while
               // the same lock is held, means this class alone never triggers it.
               conjuntoBancoProdutos.inclui(diretorio, cadBancoPRod);
            }
            catch (ExcecaoObjetoJaExistente existente) {}      
         
            // One key variable is reused for every registry below, rebuilt before each check.
            String chaveCadastro = null; 
            
            
            // Each key is a three-digit decimal prefix followed by the directory string; 129 with
            // "dados" gives "129dados". Because every prefix has exactly three digits, two
            // registry kinds never share a key for the same directory, and keys for different
            // directories differ in their suffix. The matching getter rebuilds the same prefix, so
            // a prefix changed here must be changed there too.
            chaveCadastro = (new StringBuffer(String.valueOf(129))).append(diretorio).toString();         
            // Each block checks for its key before creating anything. An entry already present in
            // conjuntoCadastros is kept rather than replaced; the field is protected, so a
            // subclass can place one there.
            if(!conjuntoCadastros.consulta(chaveCadastro))
            {
               CadastroBanco cadastroBancoDIR = new CadastroBanco(new CADBancos(cadBancoPRod));
               try
               {
                  conjuntoCadastros.inclui(chaveCadastro, cadastroBancoDIR);
               }
               catch (ExcecaoObjetoJaExistente existente) {}               
            }
            
                  
            chaveCadastro = (new StringBuffer(String.valueOf(108))).append(diretorio).toString();         
            if(!conjuntoCadastros.consulta(chaveCadastro))
            {
               CadastroCategoriasFiscais cadastroCategoriasFiscaisDIR = new CadastroCategoriasFiscais(new CADCategoriasFiscais(cadBancoPRod));
               try
               {
                  conjuntoCadastros.inclui(chaveCadastro, cadastroCategoriasFiscaisDIR);
               }
               catch (ExcecaoObjetoJaExistente existente) {}               
            }
            
            
            // The three constant registries share prefix 127 and are told apart by the tag placed
            // between prefix and directory. For "dados" this gives "127TLECDISPdados",
            // "127UNDEMBdados" and "127UNDQTDdados".
            chaveCadastro = (new StringBuffer(String.valueOf(127))).append(TLECDISP).append(diretorio).toString();         
            if(!conjuntoCadastros.consulta(chaveCadastro))
            {
               // As in the default build, each constant registry gets its own CADConstantes over
               // this directory's bank.
               CadastroConstanteBDTecladoDisponivel cadastroConstanteBDTecladoDisponivelDIR = new CadastroConstanteBDTecladoDisponivel(new CADConstantes(cadBancoPRod));
               try
               {
                  conjuntoCadastros.inclui(chaveCadastro, cadastroConstanteBDTecladoDisponivelDIR);
               }
               catch (ExcecaoObjetoJaExistente existente) {}               
            }
            
            chaveCadastro = (new StringBuffer(String.valueOf(127))).append(UNDEMB).append(diretorio).toString();
            if(!conjuntoCadastros.consulta(chaveCadastro))
            {
               CadastroConstanteBDUnidadeEmbalagem cadastroConstanteBDUnidadeEmbalagemDIR = new CadastroConstanteBDUnidadeEmbalagem(new CADConstantes(cadBancoPRod));
               try
               {
                  conjuntoCadastros.inclui(chaveCadastro, cadastroConstanteBDUnidadeEmbalagemDIR);
               }
               catch (ExcecaoObjetoJaExistente existente) {}               
            }
            
            chaveCadastro = (new StringBuffer(String.valueOf(127))).append(UNDQTD).append(diretorio).toString();
            if(!conjuntoCadastros.consulta(chaveCadastro))
            {
               CadastroConstanteBDUnidadeQuantidadeProduto cadastroConstanteBDUnidadeQuantidadeProdutoDIR  = new CadastroConstanteBDUnidadeQuantidadeProduto(new CADConstantes(cadBancoPRod));
               try
               {
                  conjuntoCadastros.inclui(chaveCadastro, cadastroConstanteBDUnidadeQuantidadeProdutoDIR);
               }
               catch (ExcecaoObjetoJaExistente existente) {}               
            }
            
            // From here on every block repeats the same steps with its own prefix: build a
            // repository over this directory's bank, wrap it in its registry, and add it under the
            // key only if the key is absent.
            chaveCadastro = (new StringBuffer(String.valueOf(121))).append(diretorio).toString();
            if(!conjuntoCadastros.consulta(chaveCadastro))
            {
               CadastroFigurasFiscais cadastroFigurasDIR  = new CadastroFigurasFiscais(new CADFigurasFiscais(cadBancoPRod));
               try
               {
                  conjuntoCadastros.inclui(chaveCadastro, cadastroFigurasDIR);
               }
               catch (ExcecaoObjetoJaExistente existente) {}               
            }
                   
            chaveCadastro = (new StringBuffer(String.valueOf(125))).append(diretorio).toString();         
            if(!conjuntoCadastros.consulta(chaveCadastro))
            {
               CadastroFormasRecebimento cadastroFormasRecebimentoDIR  = new CadastroFormasRecebimento(new CADFormasRecebimento(cadBancoPRod));
               try
               {
                  conjuntoCadastros.inclui(chaveCadastro, cadastroFormasRecebimentoDIR);
               }
               catch (ExcecaoObjetoJaExistente existente) {}
            }   
                           
            chaveCadastro = (new StringBuffer(String.valueOf(114))).append(diretorio).toString();
            if(!conjuntoCadastros.consulta(chaveCadastro))
            {
               CadastroFuncoes cadastroFuncoesDIR = new CadastroFuncoes(new CADFuncoes(cadBancoPRod));
               try
               {
                  conjuntoCadastros.inclui(chaveCadastro, cadastroFuncoesDIR);
               }
               catch (ExcecaoObjetoJaExistente existente) {}
            }
         
        
            chaveCadastro = (new StringBuffer(String.valueOf(105))).append(diretorio).toString();
            if(!conjuntoCadastros.consulta(chaveCadastro))
            {
               CadastroItemGrupo cadastroItemGrupoDIR = new CadastroItemGrupo(new CADItemGrupo(cadBancoPRod));
               try
               {
                  conjuntoCadastros.inclui(chaveCadastro, cadastroItemGrupoDIR);
               }
               catch (ExcecaoObjetoJaExistente existente) {}
            }
            
            chaveCadastro = (new StringBuffer(String.valueOf(117))).append(diretorio).toString();
            if(!conjuntoCadastros.consulta(chaveCadastro))
            {
               CadastroLayout cadastroLayoutDIR = new CadastroLayout(new CADLayouts(cadBancoPRod));
               try
               {
                  conjuntoCadastros.inclui(chaveCadastro, cadastroLayoutDIR);
               }
               catch (ExcecaoObjetoJaExistente existente) {}
            }
            
            chaveCadastro = (new StringBuffer(String.valueOf(120))).append(diretorio).toString();
            if(!conjuntoCadastros.consulta(chaveCadastro))
            {
               CadastroLocaisFiscais cadastroLocaisDIR = new CadastroLocaisFiscais(new CADLocaisFiscais(cadBancoPRod));
               try
               {
                  conjuntoCadastros.inclui(chaveCadastro, cadastroLocaisDIR);
               }
               catch (ExcecaoObjetoJaExistente existente) {}
            }
            
            // Prefix 100 is the lowest used. The prefixes are not in sequence, so check both this
            // method and the getters before choosing a new one.
            chaveCadastro = (new StringBuffer(String.valueOf(100))).append(diretorio).toString();
            if(!conjuntoCadastros.consulta(chaveCadastro))
            {
               CadastroMercadologico cadastroMercadologicoDIR = new CadastroMercadologico(new CADMercadologico(cadBancoPRod));
               try
               {
                  conjuntoCadastros.inclui(chaveCadastro, cadastroMercadologicoDIR);
               }
               catch (ExcecaoObjetoJaExistente existente) {}
            }
            
            chaveCadastro = (new StringBuffer(String.valueOf(126))).append(diretorio).toString();
            if(!conjuntoCadastros.consulta(chaveCadastro))
            {
               CadastroMoedas cadastroMoedaDIR = new CadastroMoedas(new CADMoedas(cadBancoPRod));
               try
               {
                  conjuntoCadastros.inclui(chaveCadastro, cadastroMoedaDIR);
               }
               catch (ExcecaoObjetoJaExistente existente) {}
            }
            
            chaveCadastro = (new StringBuffer(String.valueOf(128))).append(diretorio).toString();
            if(!conjuntoCadastros.consulta(chaveCadastro))
            {
               CadastroMontadora cadastroMontadoraDIR = new CadastroMontadora(new CADMontadoras(cadBancoPRod));
               try
               {
                  conjuntoCadastros.inclui(chaveCadastro, cadastroMontadoraDIR);
               }
               catch (ExcecaoObjetoJaExistente existente) {}
            }
            
           
            chaveCadastro = (new StringBuffer(String.valueOf(109))).append(diretorio).toString();
            if(!conjuntoCadastros.consulta(chaveCadastro))
            {
               CadastroNaturezasOperacao cadastroNaturezasOperacaoDIR = new CadastroNaturezasOperacao(new CADNaturezasOperacao(cadBancoPRod));
               try
               {
                  conjuntoCadastros.inclui(chaveCadastro, cadastroNaturezasOperacaoDIR);
               }
               catch (ExcecaoObjetoJaExistente existente) {}
            }
            
            chaveCadastro = (new StringBuffer(String.valueOf(102))).append(diretorio).toString();
            if(!conjuntoCadastros.consulta(chaveCadastro))
            {
                CadastroNivelMercadologico cadastroNivelMercadologicoDIR = new CadastroNivelMercadologico(new CADNivelMercadologico(cadBancoPRod));
                try
                {
                   conjuntoCadastros.inclui(chaveCadastro, cadastroNivelMercadologicoDIR);
                }
                catch (ExcecaoObjetoJaExistente existente) {}               
            }
            
            chaveCadastro = (new StringBuffer(String.valueOf(110))).append(diretorio).toString();         
            if(!conjuntoCadastros.consulta(chaveCadastro))
            {
               CadastroPercentuaisImpostos cadastroPercentuaisDIR = new CadastroPercentuaisImpostos(new CADPercentuaisImpostoComCodigo(cadBancoPRod));
               try
               {
                  conjuntoCadastros.inclui(chaveCadastro, cadastroPercentuaisDIR);
               }
               catch (ExcecaoObjetoJaExistente existente) {}               
            }
            
            chaveCadastro = (new StringBuffer(String.valueOf(112))).append(diretorio).toString();
            if(!conjuntoCadastros.consulta(chaveCadastro))
            {
               CadastroPlanoPagamento cadastroPlanoPagamentoDIR = new CadastroPlanoPagamento(new CADPlanoPagamento(cadBancoPRod));
               try
               {
                  conjuntoCadastros.inclui(chaveCadastro, cadastroPlanoPagamentoDIR);
               }
               catch (ExcecaoObjetoJaExistente existente) {}
            }
            
            // Subclass hook, given this directory's bank. It runs after the payment-plan registry
            // and before the sale-price-type registry, the same position it has relative to those
            // two in the default build.
            instanciaCadastroProduto(cadBancoPRod);
            
            // The last three registries are created after the hook, so an exception from the hook
            // leaves them absent, and their getters then return null for this directory.
            chaveCadastro = (new StringBuffer(String.valueOf(106))).append(diretorio).toString();         
            CadastroTipoPrecoVenda cadastroTipoPrecoVendaDIR =null;
            if(!conjuntoCadastros.consulta(chaveCadastro))
            {
               cadastroTipoPrecoVendaDIR = new CadastroTipoPrecoVenda(new CADTipoPrecoVenda(cadBancoPRod));
               try
               {
                  conjuntoCadastros.inclui(chaveCadastro, cadastroTipoPrecoVendaDIR);
               }
               catch (ExcecaoObjetoJaExistente existente) {}
            }                    
            
            chaveCadastro = (new StringBuffer(String.valueOf(107))).append(diretorio).toString();
            CadastroTipoProduto cadastroTipoProdutoDIR =null;;
            if(!conjuntoCadastros.consulta(chaveCadastro))
            {
               cadastroTipoProdutoDIR = new CadastroTipoProduto(new CADTipoProduto(cadBancoPRod));
               try
               {
                  conjuntoCadastros.inclui(chaveCadastro, cadastroTipoProdutoDIR);
               }
               catch (ExcecaoObjetoJaExistente existente) {}
            }
            
            chaveCadastro = (new StringBuffer(String.valueOf(113))).append(diretorio).toString();
            CadastroUsuarios cadastroUsuariosDIR = null;
            if(!conjuntoCadastros.consulta(chaveCadastro))
            {
               cadastroUsuariosDIR = new CadastroUsuarios(new CADUsuarios(cadBancoPRod));
               try
               {
                  conjuntoCadastros.inclui(chaveCadastro, cadastroUsuariosDIR);
               }
               catch (ExcecaoObjetoJaExistente existente) {}
            }
         }   
      }//end sincronized
   }
   
   
   /**
    * Holds every per-directory registry under its string key. It is protected and static, so
    * subclasses can read or add entries using the same key scheme.
    */
   protected static ConjuntoCadastros conjuntoCadastros = new ConjuntoCadastros();
   
   /**
    * Tags that separate the three constant registries sharing prefix 127. They are used both when
    * building the keys and in the matching getters.
    */
   private final static String TLECDISP = "TLECDISP";
   private final static String UNDEMB = "UNDEMB";
   private final static String UNDQTD = "UNDQTD";
   
   
   /**
    * Each directory getter builds the directory's set if needed, then looks up the key made from
    * the same prefix used during the build. A miss is swallowed and null is returned, so callers
    * must handle null.
    */
   public CadastroBanco getCadastroBancos(String diretorio) throws ExcecaoCADFatal
   {
      inicializaCadastros(diretorio);
      CadastroBanco cadastro = null;
      try
      {
         cadastro = (CadastroBanco)conjuntoCadastros.busca((new StringBuffer(String.valueOf(129))).append(diretorio).toString());
      }
      catch (ExcecaoObjetoInexistente inexistente) {}
      return cadastro;
   }
   
   public CadastroCategoriasFiscais getCadastroCategoriasFiscais(String diretorio) throws ExcecaoCADFatal
   {
      inicializaCadastros(diretorio);
      CadastroCategoriasFiscais cadastro = null;

      try
      {
         // Prefix 108 must match the fiscal-category block in inicializaCadastros(String) exactly,
         // or this lookup always returns null.
         cadastro = (CadastroCategoriasFiscais)conjuntoCadastros.busca((new StringBuffer(String.valueOf(108))).append(diretorio).toString());
      }
      catch (ExcecaoObjetoInexistente inexistente) {}
      return cadastro;
   }
   
   public CadastroConstanteBDTecladoDisponivel getCadastroConstanteBDTecladoDisponivel(String diretorio) throws ExcecaoCADFatal
   {
      inicializaCadastros(diretorio);
      CadastroConstanteBDTecladoDisponivel cadastro = null;

      try
      {
         // The key must match the build exactly, tag included: prefix 127, then TLECDISP, then the
         // directory.
         cadastro = (CadastroConstanteBDTecladoDisponivel)conjuntoCadastros.busca((new StringBuffer(String.valueOf(127))).append(TLECDISP).append(diretorio).toString());
      }
      catch (ExcecaoObjetoInexistente inexistente) {}
      return cadastro;
   }
   
   public CadastroConstanteBDUnidadeEmbalagem getCadastroConstanteBDUnidadeEmbalagem(String diretorio) throws ExcecaoCADFatal
   {
      inicializaCadastros(diretorio);
      CadastroConstanteBDUnidadeEmbalagem cadastro = null;
      try
      {
         // Same prefix as the other two constant getters; only the UNDEMB tag sets this lookup
         // apart.
         cadastro = (CadastroConstanteBDUnidadeEmbalagem)conjuntoCadastros.busca((new StringBuffer(String.valueOf(127))).append(UNDEMB).append(diretorio).toString());
      }
      catch (ExcecaoObjetoInexistente inexistente) {}
      return cadastro;
   }
   
   public CadastroConstanteBDUnidadeQuantidadeProduto getCadastroConstanteBDUnidadeQuantidadeProduto(String diretorio) throws ExcecaoCADFatal
   {
      inicializaCadastros(diretorio);
      CadastroConstanteBDUnidadeQuantidadeProduto cadastro = null;
      try
      {
         cadastro = (CadastroConstanteBDUnidadeQuantidadeProduto)conjuntoCadastros.busca((new StringBuffer(String.valueOf(127))).append(UNDQTD).append(diretorio).toString());
      }
      catch (ExcecaoObjetoInexistente inexistente) {}
      return cadastro;
   }
   
   /**
    * final, like the no-argument fiscal-figure getter, so neither form can be overridden.
    */
   public final CadastroFigurasFiscais getCadastroFigurasFiscais(String diretorio) throws ExcecaoCADFatal
   {
      inicializaCadastros(diretorio);
      CadastroFigurasFiscais cadastro = null;

      try
      {
         cadastro = (CadastroFigurasFiscais)conjuntoCadastros.busca((new StringBuffer(String.valueOf(121))).append(diretorio).toString());
      }
      catch (ExcecaoObjetoInexistente inexistente) {}
      return cadastro;
   }
   
   public CadastroFormasRecebimento getCadastroFormasRecebimento(String diretorio) throws ExcecaoCADFatal
   {
      inicializaCadastros(diretorio);
      CadastroFormasRecebimento cadastro = null;

      try
      {
         cadastro = (CadastroFormasRecebimento)conjuntoCadastros.busca((new StringBuffer(String.valueOf(125))).append(diretorio).toString());
      }
      catch (ExcecaoObjetoInexistente inexistente) {}
      return cadastro;
   }

   public CadastroFuncoes getCadastroFuncoes(String diretorio) throws ExcecaoCADFatal
   {
      inicializaCadastros(diretorio);
      CadastroFuncoes cadastro = null;
      try
      {
         // Prefix 114 picks the function registry for this directory.
         cadastro = (CadastroFuncoes)conjuntoCadastros.busca((new StringBuffer(String.valueOf(114))).append(diretorio).toString());
      }
      catch (ExcecaoObjetoInexistente inexistente) {}
      return cadastro;
   }
   
   public CadastroItemGrupo getCadastroItemGrupo(String diretorio) throws ExcecaoCADFatal
   {
      inicializaCadastros(diretorio);
      CadastroItemGrupo cadastro = null;
      try
      {
         cadastro = (CadastroItemGrupo)conjuntoCadastros.busca((new StringBuffer(String.valueOf(105))).append(diretorio).toString());
      }
      catch (ExcecaoObjetoInexistente inexistente) {}
      return cadastro;
   }
   
   public CadastroLayout getCadastroLayout(String diretorio) throws ExcecaoCADFatal
   {
      inicializaCadastros(diretorio);
      CadastroLayout cadastro = null;
      try
      {
         cadastro = (CadastroLayout)conjuntoCadastros.busca((new StringBuffer(String.valueOf(117))).append(diretorio).toString());
      }
      catch (ExcecaoObjetoInexistente inexistente) {}
      return cadastro;
   }
   
   public CadastroLocaisFiscais getCadastroLocaisFiscais(String diretorio) throws ExcecaoCADFatal
   {
      inicializaCadastros(diretorio);
      CadastroLocaisFiscais cadastro = null;
      try
      {
         // Prefix 120 picks the fiscal-location registry for this directory.
         cadastro = (CadastroLocaisFiscais)conjuntoCadastros.busca((new StringBuffer(String.valueOf(120))).append(diretorio).toString());
      }
      catch (ExcecaoObjetoInexistente inexistente) {}
      return cadastro;
   }
    
   public CadastroMercadologico getCadastroMercadologico(String diretorio) throws ExcecaoCADFatal
   {
      inicializaCadastros(diretorio);
      CadastroMercadologico cadastro = null;
      try
      {
         cadastro = (CadastroMercadologico)conjuntoCadastros.busca((new StringBuffer(String.valueOf(100))).append(diretorio).toString());
      }
      catch (ExcecaoObjetoInexistente inexistente) {}
      return cadastro;
   }

   public CadastroMoedas getCadastroMoeda(String diretorio) throws ExcecaoCADFatal
   {
      inicializaCadastros(diretorio);
      CadastroMoedas cadastro = null;
      try
      {
         // Prefix 126 matches the currency block in the directory build.
         cadastro = (CadastroMoedas)conjuntoCadastros.busca((new StringBuffer(String.valueOf(126))).append(diretorio).toString());
      }
      catch (ExcecaoObjetoInexistente inexistente) {}
      return cadastro;
   }
   
   public CadastroMontadora getCadastroMontadoras(String diretorio) throws ExcecaoCADFatal
   {
      inicializaCadastros(diretorio);
      CadastroMontadora cadastro = null;
      try
      {
         cadastro = (CadastroMontadora)conjuntoCadastros.busca((new StringBuffer(String.valueOf(128))).append(diretorio).toString());
      }
      catch (ExcecaoObjetoInexistente inexistente) {}
      return cadastro;
   }
   
   public CadastroNaturezasOperacao getCadastroNaturezasOperacao(String diretorio) throws ExcecaoCADFatal
   {
      inicializaCadastros(diretorio);
      CadastroNaturezasOperacao cadastro = null;
      try
      {
         cadastro = (CadastroNaturezasOperacao)conjuntoCadastros.busca((new StringBuffer(String.valueOf(109))).append(diretorio).toString());
      }
      catch (ExcecaoObjetoInexistente inexistente) {}
      return cadastro;
   }

   public CadastroNivelMercadologico getCadastroNivelMercadologico(String diretorio) throws ExcecaoCADFatal
   {
      inicializaCadastros(diretorio);
      CadastroNivelMercadologico cadastro = null;
      try
      {
         cadastro = (CadastroNivelMercadologico)conjuntoCadastros.busca((new StringBuffer(String.valueOf(102))).append(diretorio).toString());
      }
      catch (ExcecaoObjetoInexistente inexistente) {}
      return cadastro;
   }
   
   public CadastroPercentuaisImpostos getCadastroPercentuais(String diretorio) throws ExcecaoCADFatal
   {
      inicializaCadastros(diretorio);
      CadastroPercentuaisImpostos cadastro = null;
      try
      {
         // Prefix 110 matches the tax-percentage block, which wraps a
         // CADPercentuaisImpostoComCodigo repository.
         cadastro = (CadastroPercentuaisImpostos)conjuntoCadastros.busca((new StringBuffer(String.valueOf(110))).append(diretorio).toString());
      }
      catch (ExcecaoObjetoInexistente inexistente) {}
      return cadastro;
   }

   public CadastroPlanoPagamento getCadastroPlanoPagamento(String diretorio) throws ExcecaoCADFatal
   {
      inicializaCadastros(diretorio);
      CadastroPlanoPagamento cadastro = null;
      try
      {
         cadastro = (CadastroPlanoPagamento)conjuntoCadastros.busca((new StringBuffer(String.valueOf(112))).append(diretorio).toString());
      }
      catch (ExcecaoObjetoInexistente inexistente) {}
      return cadastro;
   }
   
   public CadastroTipoPrecoVenda getCadastroTipoPrecoVenda(String diretorio) throws ExcecaoCADFatal
   {
      inicializaCadastros(diretorio);
      CadastroTipoPrecoVenda cadastro = null;
      try
      {
         // Prefix 106 is a registry created after the subclass hook, so this returns null if the
         // hook failed during this directory's build.
         cadastro = (CadastroTipoPrecoVenda)conjuntoCadastros.busca((new StringBuffer(String.valueOf(106))).append(diretorio).toString());
      }
      catch (ExcecaoObjetoInexistente inexistente) {}
      return cadastro;
   }
   
   public CadastroTipoProduto getCadastroTipoProduto(String diretorio) throws ExcecaoCADFatal
   {
      inicializaCadastros(diretorio);
      CadastroTipoProduto cadastro = null;
      try
      {
         cadastro = (CadastroTipoProduto)conjuntoCadastros.busca((new StringBuffer(String.valueOf(107))).append(diretorio).toString());
      }
      catch (ExcecaoObjetoInexistente inexistente) {}
      return cadastro;
   }
   

   public CadastroUsuarios getCadastroUsuarios(String diretorio) throws ExcecaoCADFatal
   {
      inicializaCadastros(diretorio);
      CadastroUsuarios cadastro = null;
      try
      {
         // Prefix 113 is the last registry created in the directory build.
         cadastro = (CadastroUsuarios)conjuntoCadastros.busca((new StringBuffer(String.valueOf(113))).append(diretorio).toString());
      }
      catch (ExcecaoObjetoInexistente inexistente) {}
      return cadastro;
   }
   
   /**
    * Lock shared by both initialization methods. Because it is static, it serializes builds across
    * all instances and subclasses. It is initialized with the other static fields when the class
    * loads, before any getter can run.
    */
   private static Object monitorGeral = new Object();
   /**
    * Assigned only by the no-argument build; nothing in the per-directory path reads or writes it.
    */
   private static CadastroRelProdutoComposto cadastroRelProdutoComposto;
   
   /**
    * Getter para RelProd de Composto
    *
    * @return Cadastro de CadastroRelProdutoComposto
    */
   public CadastroRelProdutoComposto getCadastroRelProdutoComposto() throws ExcecaoCADFatal
   {
      // Like the other no-argument getters, this triggers the full default build, including the
      // subclass hook, if it has not run yet.
      inicializaCadastros();
      return cadastroRelProdutoComposto;
   }

}
