package com.fensaro.info.agrupamentoProdutos;

import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.ExcecaoDigitoInvalido;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.util.CSIDebug;

public class MontadorValidadorRelProdutoAgrupamento
{
    // Construtor privado, so pode ser instaciado por ele mesmo
    private MontadorValidadorRelProdutoAgrupamento(){}

    // Singleton
    private static MontadorValidadorRelProdutoAgrupamento myInstance;
    /**
     * Synchronized, so concurrent first calls share a single instance.
     */
    public synchronized static MontadorValidadorRelProdutoAgrupamento getMyInstance()
    {
      if(myInstance == null)
        myInstance = new MontadorValidadorRelProdutoAgrupamento();
      return myInstance;
    }

    /**
     * Constroi um RelProdutoAgrupamento a partir dos DadosRelProdutoAgrupamento.
     * @param dado DadosRelProdutoAgrupamento que contem os dados necessarios para a incializacao.
     * <b>OBS:</b> O campo dado nao pode ser nulo.
     * @return RelProdutoAgrupamento construido a partir do dado.
     * @throws ExcecaoDadoInvalido Se o campo dado estiver nulo ou
     * <br>se qualquer campo apresentar algum problema.
     */
  public RelProdutoAgrupamento montaRelProdutoAgrupamento(DadosRelProdutoAgrupamento dado) throws ExcecaoDadoInvalido
  {
    // Every nested field is read without null checks; a NullPointerException from a missing field
    // is not caught here.
    if(dado == null) throw new ExcecaoDadoInvalido("Null value for dado");
      try
      {
        RelProdutoAgrupamento relAgrup = null;
        CSIDebug.println(new StringBuffer("MontadorValidadorRelProdutoAgrupamento::montaRelProdutoAgrupamento()::dado.getNomeAgrupamento().getValor(): ").append(dado.getNomeAgrupamento().getValor()).toString());
        // Monta objeto.
        relAgrup = new RelProdutoAgrupamento(  new CodGeral(((Codigo)dado.getCodigoInternoProduto().getValor()).getCodigo()),
                                                      dado.getCodAgrupamento().getValor(),
                                                      dado.getNomeAgrupamento().getValor()
                                                     );
        ((ObjetoCadastro) relAgrup).setDataInicioValidade(((DadosGerais) dado).getDataInicioValidade().getValor());
        ((ObjetoCadastro) relAgrup).setDataUltimaAlteracao(((DadosGerais) dado).getDataUltimaAlteracao().getValor());
        ((ObjetoCadastro) relAgrup).setNumeroVersao(((DadosGerais) dado).getNumeroVersao());
        CSIDebug.println(new StringBuffer("MontadorValidadorRelProdutoAgrupamento::montaRelProdutoAgrupamento()::relAgrup: ").append(relAgrup).toString());
        return relAgrup;

      }
      catch(ExcecaoDataInvalida invalida)
      {
        // Each construction failure is mapped to its own code: a bad date gives RPAGP06, a bad
        // code gives RPAGP07, and a bad check digit gives RPAGP08.
        throw new ExcecaoDadoInvalido("RPAGP06");
      }
      catch(ExcecaoCodigoInvalido invalido)
      {
       throw new ExcecaoDadoInvalido("RPAGP07");
      }

      catch(ExcecaoDigitoInvalido invalido)
      {
        throw new ExcecaoDadoInvalido("RPAGP08");
     }
  }
}
