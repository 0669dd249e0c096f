package com.fensaro.services.dal.concessionarias;

import com.fensaro.info.constantes.CADConfigBdConcessionarias;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.transacoes.pagamento.Concessionaria;
import com.fensaro.info.transacoes.pagamento.RepositorioConcessionaria;
import com.fensaro.services.dal.CADGenerico;
import com.fensaro.services.dal.IntAcessoBanco;
import com.fensaro.services.dal.IntAcessoCadastro;
import com.fensaro.services.dal.IntBancoDAL;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.Collection;

/**
 * Concessionaria repository over the generic registry. Every operation delegates to the matching
 * CADGenerico method; this class adds only typing and the connection choice.
 */
public class CADConcessionarias extends CADGenerico implements RepositorioConcessionaria
{
   public CADConcessionarias(IntBancoDAL banco) throws ExcecaoCADFatal
   {
      super(banco);
   }

   /**
    * Atualiza o objeto de Cadastro de Concessionaria, dado o IntObjetoCadastro fornecido.
    * 
    * @throws ExcecaoCADNaoHaTransacaoEmAndamento nao existe transacao em andamento.
    * @throws ExcecaoCADObjetoInexistente objeto nao se encontra cadastrado.
    * @throws ExcecaoCADFatal Excecao Fatal
    * @throws ExcecaoCADSemPermissaoDeEscrita sem permissao para escrita
    */
   @Override
   public void atualiza(Concessionaria concessionaria)
           throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita
   {
       // No transaction or write check is made here. Those exceptions come from atualizaGenerico.
       atualizaGenerico(concessionaria);
   }

   /**
    * Recupera uma colecao IntObjetoCadastro de cadastros de concessionarias registrados no CAD.
    * 
    * @throws ExcecaoCADObjetoInexistente - Objeto nao existe no cadastro
    * @throws ExcecaoCADNaoHaTransacaoEmAndamento - Nao ha transacao em andamento
    * @throws ExcecaoCADFatal - Excecao Fatal
    */
   @Override
   public Collection busca() throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
         ExcecaoCADNaoHaTransacaoEmAndamento
   {
       return buscaGenerico();
   }

   /**
    * Recupera uma concessionaria registrada
    * 
    * @param chave ChaveString que identifica o objeto a ser recuperado.
    */
   @Override
   public Concessionaria busca(ChaveString chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
         ExcecaoCADNaoHaTransacaoEmAndamento
   {
       // The cast assumes that this registry only stores Concessionaria objects. Any other stored
       // type would raise ClassCastException.
       return (Concessionaria) buscaGenerico(chave);
   }

   /**
    * Conecta o cadastro a um acesso remoto.
    * 
    * @param ip IP do computador que fornecera a conexao.
    * @param cadastroBanco Acesso ao banco de dados.
    * @return Endereco para conexao com o acesso abstrato especifico.
    * @throws ExcecaoCADOpcaoInvalida Opcao invalida
    * @throws ExcecaoCADFatal - Excecao fatal.
    * @throws RemoteException - Falha de acesso remoto.
    * @throws NotBoundException - Objeto nao se encontra bindado.
    */
   @Override
   protected String connect(String ip, IntAcessoBanco cadastroBanco) throws ExcecaoCADFatal,
         RemoteException, ExcecaoCADOpcaoInvalida, NotBoundException
   {
      // The id sent must be one that GerConexoesBdConcessionarias.connectRemotoAcesso accepts. Any
      // other value yields ExcecaoCADOpcaoInvalida there.
      return this.getBancoGenerico().connectAcesso(ip, GerConexoesBdConcessionarias.CADASTRO_CONCESSIONARIAS,
            cadastroBanco);
   }

   /**
    * Conecta o cadastro ao banco de dados caso este seja local.
    * 
    * @param cadastroBanco Acesso ao banco de dados.
    * @return Acesso abstrato ao cadastro.
    * @throws ExcecaoCADOpcaoInvalida Opcao invalida
    * @throws ExcecaoCADFatal - Excecao fatal.
    * @throws RemoteException - Falha de acesso remoto.
    */
   @Override
   protected IntAcessoCadastro connectLocal(IntAcessoBanco cadastroBanco)
         throws ExcecaoCADFatal, RemoteException, ExcecaoCADOpcaoInvalida
   {
       // A local connection requires an ODI bank access. Any other IntAcessoBanco fails the cast
       // with ClassCastException.
       return new AcessoConcessionariasODI((IntAcessoBancoODI)cadastroBanco);
   }

   /**
    * Consulta a existencia de um objeto no cadastro
    * 
    * @param chave Chave de busca
    * @return Boolean indicando existencia
    * @throws ExcecaoCADFatal - Excecao Fatal
    * @throws ExcecaoCADNaoHaTransacaoEmAndamento -  Nao ha transacao em andamento
    */
   @Override
   public boolean consulta(ChaveString chave)
           throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento
   {
       // This reports absence as false instead of throwing ExcecaoCADObjetoInexistente.
       return consultaGenerico(chave);
   }

   /**
    * Exclui um objeto do cadastro de concessionarias
    * 
    * @param chave Chave de busca
    * @throws ExcecaoCADFatal  - Excecao Fatal
    * @throws ExcecaoCADNaoHaTransacaoEmAndamento - Nao ha transacao em andamento
    * @throws ExcecaoCADSemPermissaoDeEscrita  - sem permissao para escrita
    * @throws ExcecaoCADObjetoInexistente - Objeto nao existe no cadastro
    */
   @Override
   public void exclui(ChaveString chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADSemPermissaoDeEscrita,
   ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal
   {
       excluiGenerico(chave);
   }

   /**
    * Retorna a descricao de uma constante de configuracao do banco de concessionarias.
    * 
    * @return String
    * @param msg Descricao oriunda do Acesso e processada pelo idioma.
    * @throws ExcecaoObjetoInexistente Descricao inexistente
    */
   protected String getDescricaoConstante(String msg) throws ExcecaoObjetoInexistente
   {
      // This uses the same descriptions as CADBancoConcessionarias and
      // GerConexoesBdConcessionarias, so messages stay consistent across the three.
      return CADConfigBdConcessionarias.getDescricao(msg);
   }

   /**
    * Retorna o identificador de cadastro
    * 
    * @throws ExcecaoCADNaoHaTransacaoEmAndamento  - Nao ha transacao em andamento.
    * @throws ExcecaoCADSemPermissaoDeEscrita   - sem permissao para escrita
    * @throws ExcecaoCADFatal  - Excecao Fatal
    */
   public Long getIdentificador()
           throws ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita, ExcecaoCADNaoHaTransacaoEmAndamento
   {
       return getIdentificadorGenerico();
   }

   /**
    * Inclui uma concessionaria no cadastro
    * 
    * @param concessionaria Objeto a ser incluido
    * @throws ExcecaoCADFatal  - Excecao Fatal
    * @throws ExcecaoCADNaoHaTransacaoEmAndamento - Nao ha transacao em andamento
    * @throws ExcecaoCADSemPermissaoDeEscrita  - sem permissao para escrita
    * @throws ExcecaoCADObjetoJaExistente  - Objeto ja existe no cadastro
    */
   @Override
   public void inclui(Concessionaria concessionaria)
           throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita
   {
       incluiGenerico(concessionaria);
   }
}
