<?xml version="1.0" encoding="UTF-8"?>
<!-- Merge view, step 3: numbers the change groups g1, g2... in document order, so that every group id
     is unique; an option or end instruction takes the number of the nearest start before it with its
     old id. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:template match="@*|node()">
    <xsl:copy>
      <xsl:apply-templates select="@*|node()"/>
    </xsl:copy>
  </xsl:template>

  <xsl:template match="processing-instruction()[starts-with(name(), 'lorsatia-')][contains(., 'group=&quot;')]">
    <xsl:variable name="id" select="substring-before(substring-after(., 'group=&quot;'), '&quot;')"/>
    <xsl:variable name="start" select="(self::processing-instruction() | preceding-sibling::processing-instruction())
        [name() = 'lorsatia-content' or name() = 'lorsatia-insert' or name() = 'lorsatia-attribute']
        [substring-before(substring-after(., 'group=&quot;'), '&quot;') = $id][last()]"/>
    <xsl:variable name="number" select="count($start/preceding::processing-instruction()
        [name() = 'lorsatia-content' or name() = 'lorsatia-insert' or name() = 'lorsatia-attribute']) + 1"/>
    <xsl:processing-instruction name="{name()}">
      <xsl:value-of select="concat(substring-before(., 'group=&quot;'), 'group=&quot;g', $number, '&quot;',
          substring-after(substring-after(., 'group=&quot;'), '&quot;'))"/>
    </xsl:processing-instruction>
  </xsl:template>
</xsl:stylesheet>
