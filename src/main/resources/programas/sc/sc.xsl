<?xml version="1.0" encoding="UTF-8"?>
<!-- Folha que o SC aplica a cada entrada dos lotes recebidos do servidor da loja antes de
     convertê-la em objeto (ScSuporteComponente, ImportadorMovHostSP: "sc.xsl" no diretório de
     trabalho). As entradas do servidor da loja já vêm na forma que o SC lê: copia-as como estão. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:template match="@*|node()">
    <xsl:copy><xsl:apply-templates select="@*|node()"/></xsl:copy>
  </xsl:template>
</xsl:stylesheet>
